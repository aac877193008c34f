/*
 * Binds the vault fragment layout and exposes its empty-state text, fragment container, modal
 * toolbar parts, bucket list, expandable info section and nested scroll view as typed fields.
 * inflate creates the layout without attaching it and then calls bind. bind looks up nine required
 * children below the ConstraintLayout root, none of them included layouts. It builds the object
 * only if all nine are found, and otherwise throws a NullPointerException naming the first missing
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;

import gr.dorvovik.whatsup.R;

public final class VaultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * TextView found by empty_view; this class only holds it, and showing or hiding it against the
   * list is left to callers.
   */
  @NonNull
  public final TextView emptyView;

  /**
   * RelativeLayout that other views can be placed into; bind only checks that it exists and has
   * this type.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView modalCloseButton;

  @NonNull
  public final TextView modalTitle;

  @NonNull
  public final RelativeLayout modalToolbarLayout;

  /**
   * RecyclerView found by id; its adapter and layout manager must be set by the caller, since bind
   * only casts it.
   */
  @NonNull
  public final RecyclerView vaultBucketList;

  /**
   * Type from an external expandable layout library, so the cast in bind needs that library's
   * class on the classpath.
   */
  @NonNull
  public final ExpandableLayout vaultInfoExpandableLayout;

  @NonNull
  public final NestedScrollView vaultNestedScroll;

  /**
   * Private, so bind is the only creator and passes all ten references non-null.
   */
  private VaultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyView,
      @NonNull RelativeLayout fragmentContainer, @NonNull ImageView infoIcon,
      @NonNull TextView modalCloseButton, @NonNull TextView modalTitle,
      @NonNull RelativeLayout modalToolbarLayout, @NonNull RecyclerView vaultBucketList,
      @NonNull ExpandableLayout vaultInfoExpandableLayout,
      @NonNull NestedScrollView vaultNestedScroll) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fragmentContainer = fragmentContainer;
    this.infoIcon = infoIcon;
    this.modalCloseButton = modalCloseButton;
    this.modalTitle = modalTitle;
    this.modalToolbarLayout = modalToolbarLayout;
    this.vaultBucketList = vaultBucketList;
    this.vaultInfoExpandableLayout = vaultInfoExpandableLayout;
    this.vaultNestedScroll = vaultNestedScroll;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind needs.
    // Attaching happens below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups follow a fixed order, and the first null breaks out. If vault_bucket_list is
    // missing, six lookups have passed, and the error names only vault_bucket_list.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.modal_close_button;
      TextView modalCloseButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modalCloseButton == null) {
        break missingId;
      }

      id = R.id.modal_title;
      TextView modalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      id = R.id.modal_toolbar_layout;
      RelativeLayout modalToolbarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (modalToolbarLayout == null) {
        break missingId;
      }

      id = R.id.vault_bucket_list;
      RecyclerView vaultBucketList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vaultBucketList == null) {
        break missingId;
      }

      id = R.id.vault_info_expandable_layout;
      // A view with this id of another class fails with ClassCastException here, before any null
      // check.
      ExpandableLayout vaultInfoExpandableLayout = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (vaultInfoExpandableLayout == null) {
        break missingId;
      }

      id = R.id.vault_nested_scroll;
      NestedScrollView vaultNestedScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (vaultNestedScroll == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine children were found, so a wrong
      // root type raises ClassCastException at the end.
      return new VaultBinding((ConstraintLayout) rootView, emptyView, fragmentContainer, infoIcon,
          modalCloseButton, modalTitle, modalToolbarLayout, vaultBucketList,
          vaultInfoExpandableLayout, vaultNestedScroll);
    }
    // Resolves the id of the failed lookup into its resource name so the exception message
    // identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
