// Stand-in for the downtime SDK gr.valdato.sdk (DowntimeLib), because the operator's SDK is not
// published anywhere this build can fetch it. Written from the app's calls only: init with the
// configuration's downtime model, then checkAvailability per flow.
package gr.valdato.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import gr.valdato.sdk.callbacks.DowntimeModalListener;
import gr.valdato.sdk.data.ApiUpdateDowntimeInfoModel;
import gr.valdato.sdk.data.CustomDialogModel;

/**
 * Decides from the configuration given to init whether a flow may run. A flow marked down (or an
 * app older than minimumVersion) shows the app's one-button dialog with the configured text; its
 * button or a cancel closes the flow (onCloseView). Any other flow continues at once.
 */
public class DowntimeLib {
    private static ApiUpdateDowntimeInfoModel model;
    private static String versionName;
    private static CustomDialogModel dialogModel;

    public static void init(ApiUpdateDowntimeInfoModel downtimeModel, String packageName, String appVersionName,
                            boolean debug, Object extra, CustomDialogModel customDialog) {
        model = downtimeModel;
        versionName = appVersionName;
        dialogModel = customDialog;
    }

    public void checkAvailability(WeakReference<? extends Activity> activityReference, String flow,
                                  DowntimeModalListener listener) {
        ApiUpdateDowntimeInfoModel current = model;
        if (current != null && isOlder(versionName, current.minimumVersion)) {
            show(activityReference.get(), current.updateTitle, current.updateMessage, listener);
            return;
        }
        if (current != null && current.flows != null) {
            for (ApiUpdateDowntimeInfoModel.Flow item : current.flows) {
                if (item != null && item.down && flow != null && flow.equals(item.flow)) {
                    show(activityReference.get(), item.title, item.message, listener);
                    return;
                }
            }
        }
        listener.onContinue();
    }

    static boolean isOlder(String version, String minimum) {
        if (version == null || minimum == null || minimum.isEmpty()) return false;
        String[] a = version.split("\\.");
        String[] b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void show(Activity activity, String title, String message, DowntimeModalListener listener) {
        if (activity == null || activity.isFinishing() || dialogModel == null || dialogModel.oneOptionLayout == null) {
            listener.onCloseView();
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(dialogModel.oneOptionLayout.layout);
        ((TextView) dialog.findViewById(dialogModel.oneOptionLayout.titleId)).setText(title);
        ((TextView) dialog.findViewById(dialogModel.oneOptionLayout.messageId)).setText(message);
        View button = dialog.findViewById(dialogModel.oneOptionLayout.buttonId);
        button.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> listener.onCloseView());
        dialog.show();
    }
}
