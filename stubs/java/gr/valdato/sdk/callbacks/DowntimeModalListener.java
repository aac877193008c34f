// Stand-in for the downtime SDK gr.valdato.sdk (DowntimeLib), because the operator's SDK is not
// published anywhere this build can fetch it. Written from the app's calls only.
package gr.valdato.sdk.callbacks;

/** Told whether the user may go on with a flow (onContinue) or the flow is closed (onCloseView). */
public interface DowntimeModalListener {
    void onContinue();

    void onCloseView();
}
