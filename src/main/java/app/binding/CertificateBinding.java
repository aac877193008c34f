/*
 * Binds the five FrameLayouts of activity_certificate under a ConstraintLayout root: info, pdf and
 * support frames, plus containers for pdf and support. Inflation always goes through bind, which
 * checks each required ID in order. If one is absent, bind throws and names the first missing ID,
 * so a returned instance never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

/**
 * View binding for activity_certificate.xml. Provides direct access to the
 * views by their IDs.
 */
public final class CertificateBinding {
  /**
   * The root view named ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * The view with ID R.id.fragment_certificate_info
   */
  public final FrameLayout certificateInfo;

  /**
   * The view with ID R.id.fragment_certificate_pdf
   */
  public final FrameLayout certificatePdf;

  /**
   * The view with ID R.id.fragment_certificate_pdf_container
   */
  public final FrameLayout certificatePdfContainer;

  /**
   * The view with ID R.id.fragment_certificate_support
   */
  public final FrameLayout certificateSupport;

  /**
   * The view with ID R.id.fragment_certificate_support_container
   */
  public final FrameLayout certificateSupportContainer;

  /**
   * Callers outside the class cannot build one with missing views; bind supplies the arguments in
   * this exact order.
   */
  private CertificateBinding(ConstraintLayout rootView,
      FrameLayout certificateInfo, FrameLayout certificatePdf,
      FrameLayout certificatePdfContainer, FrameLayout certificateSupport,
      FrameLayout certificateSupportContainer) {
    this.rootView = rootView;
    this.certificateInfo = certificateInfo;
    this.certificatePdf = certificatePdf;
    this.certificatePdfContainer = certificatePdfContainer;
    this.certificateSupport = certificateSupport;
    this.certificateSupportContainer = certificateSupportContainer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment, so the root gets no parent layout params.
   */
  public static CertificateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CertificateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The explicit addView below applies attachToParent, not the inflater; a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that contains the five IDs, including one inflated elsewhere; a cast fails
   * with ClassCastException when a found view is not a FrameLayout.
   */
  public static CertificateBinding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to the shared error path below, with id still
    // holding the ID that was being searched.
    missingId: {
      id = R.id.fragment_certificate_info;
      FrameLayout certificateInfo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificateInfo == null) {
        break missingId;
      }

      id = R.id.fragment_certificate_pdf;
      FrameLayout certificatePdf = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificatePdf == null) {
        break missingId;
      }

      id = R.id.fragment_certificate_pdf_container;
      FrameLayout certificatePdfContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificatePdfContainer == null) {
        break missingId;
      }

      id = R.id.fragment_certificate_support;
      FrameLayout certificateSupport = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificateSupport == null) {
        break missingId;
      }

      id = R.id.fragment_certificate_support_container;
      FrameLayout certificateSupportContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificateSupportContainer == null) {
        break missingId;
      }

      // Success path; the root must be a ConstraintLayout or this cast throws.
      return new CertificateBinding((ConstraintLayout) rootView, certificateInfo, certificatePdf,
          certificatePdfContainer, certificateSupport, certificateSupportContainer);
    }
    // Resolves the ID to its resource name; for example, if fragment_certificate_pdf is absent,
    // the message carries that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
