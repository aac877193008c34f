/*
 * A fragment base class giving subclasses shared helpers: a runtime permission flow with a
 * one-shot callback, toolbar setup, a progress overlay toggle, keyboard hiding and a hook for the
 * first completed layout. checkPermissions stores the callback and then either grants at once on
 * old platforms or asks through request code 3; onRequestPermissionsResult reports granted or
 * denied, then completes and clears the stored callback. The progress overlay and toolbar widgets
 * are looked up in the current view on every call, so they only act once the view exists and do
 * nothing when the layout lacks them. getContext falls back to the application context while the
 * fragment is detached.
 */
package gr.dorvovik.whatsup.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;

import java.util.ArrayList;

import app.util3.StringUtils;

import listeners.PermissionCallback;

public class BaseFragment extends DetailsFragment {
    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    final String tag = this.getClass().getSimpleName();
    /**
     * Set by findProgressView on each call; stays null until a layout holding progressBar_layout
     * is found.
     */
    View progressView = null;
    private View contentView = null;
    public boolean isBusy = false;
    /**
     * Holds the callback for at most one pending request; a second checkPermissions call
     * overwrites it.
     */
    PermissionCallback permissionCallback;

    /**
     * Returns false when the view is not yet created or has no progressBar_layout; otherwise
     * stores that view in progressView first.
     */
    private boolean findProgressView() {
        if (getView() != null && getView().findViewById(R.id.progressBar_layout) != null) {
            progressView = getView().findViewById(R.id.progressBar_layout);
            return true;
        } else {

            return false;
        }
    }

    public void checkPermissions(final ArrayList<String> permissions, PermissionCallback callback) {
        permissionCallback = callback;
        // Before Android M permissions are granted at install, so onGranted and onComplete fire at
        // once; this path leaves the callback stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions);
        } else {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
                permissionCallback.onComplete();
            }
        }
    }


    private void requestPermissions(ArrayList<String> permissions) {
        // Always true when reached from checkPermissions, which has already checked for M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // An empty list asks nothing of the user: it reports granted and complete at once,
            // then clears the callback.
            if (permissions.size() > 0) {
                // Request code 3 is the only one onRequestPermissionsResult maps to granted or
                // denied; the request goes through the host activity, so the fragment must be
                // attached here.
                ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), 3);
            } else {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                    permissionCallback.onComplete();
                    permissionCallback = null;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes this fragment in one transaction and then pops the back stack; both are queued and
     * run in that order on the fragment manager's next pass.
     */
    protected void removeFragment(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
        fragmentManager.popBackStack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            boolean all = true;
            // One denied permission makes the whole result denied; an empty grantResults leaves
            // all true.
            for (int a : grantResults) {
                if (a != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                }
            }
            if (requestCode == 3) {
                if (permissionCallback != null) {
                    if (all) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                }
            }
            // This runs for any request code while a callback is stored, and clearing it
            // afterwards means each stored callback completes at most once.
            if (permissionCallback != null) {
                permissionCallback.onComplete();
                permissionCallback = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding on resume and again on stop keeps a keyboard from staying open across screen
        // changes.
        hideKeyboard();
    }

    public void hideKeyboard() {
        // Nothing happens when detached or when no view in the activity holds focus.
        if (getActivity() == null) return;
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void hideProgress() {
        this.setProgressVisible(false);
    }

    public void setupToolbar(boolean backIsBack, String title, String actionText) {

        if (getView() != null) {
            ImageView backButtonIcon = getView().findViewById(R.id.toolbar_back_button_icon);
            if (backButtonIcon != null) {
                if (backIsBack) {
                    // The icon is a back arrow or a close cross, but either way a click runs
                    // onBackClicked2.
                    backButtonIcon.setImageDrawable(getContext().getDrawable(R.drawable.arrow_back));
                } else {
                    backButtonIcon.setImageDrawable(getContext().getDrawable(R.drawable.close_popup));
                }
            }

            RelativeLayout backButton = getView().findViewById(R.id.toolbar_back_button);
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClicked2();
                    }
                });
            }

            TextView detailsTitle = getView().findViewById(R.id.toolbar_title_text);
            if (detailsTitle != null) {
                // An empty title keeps the text the layout already has.
                if (StringUtils.isNotEmpty(title)) {
                    detailsTitle.setText(title);
                }
            }
            TextView actionButtonText = getView().findViewById(R.id.toolbar_accept_text);
            RelativeLayout actionButtonLayout = getView().findViewById(R.id.toolbar_accept_button);
            if (actionButtonLayout != null && actionButtonText != null) {
                // The action button is only ever made visible here; with empty text it keeps its
                // layout visibility.
                if (StringUtils.isNotEmpty(actionText)) {
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    actionButtonText.setText(actionText);
                }
            }
        }
    }

    protected void onBackClicked2() {
        // Back is ignored while isExpanded() is true.
        if (!this.isExpanded()) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    public void setProgressVisible(boolean show) {
        try {
            if (this.findProgressView()) {
                if (show) {
                    // Returns early when already showing, so repeated show calls do nothing.
                    if (this.progressView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    this.progressView.setVisibility(View.VISIBLE);
                } else {
                    if (this.progressView != null) {
                        this.progressView.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        this.hideKeyboard();
        super.onStop();
    }

    @Override
    public Context getContext() {
        final Context parentContext = super.getContext();
        if (parentContext != null) {
            return parentContext;
        }

        // Else. Lets use the application context
        return DSQApplication.getAppContext();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener removes itself on its first layout pass, so onViewReady runs once per
        // created view, after measurement and layout; without the removal it would run on every
        // later layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onViewReady();
            }
        });
    }

    /**
     * Empty hook for subclasses; when it runs, the view has its measured sizes.
     */
    protected void onViewReady() {

    }
}
