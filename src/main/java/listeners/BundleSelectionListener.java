package listeners;

import android.view.View;

import gr.dorvovik.whatsup.models.UserPackagesModel;

/**
 * Told which bundle circle of the home screen was tapped (BundleListAdapter).
 */
public interface BundleSelectionListener {
    void onBundleSelected(UserPackagesModel userPackage, View circleView);
}
