// Stand-in for the downtime SDK gr.valdato.sdk, because the operator's SDK is not published.
package gr.valdato.sdk.data;

/** The app's dialog layout without buttons: layout, title and message view ids. */
public class CustomNoOptionsLayout {
    public final int layout;
    public final int titleId;
    public final int messageId;

    public CustomNoOptionsLayout(int layout, int titleId, int messageId) {
        this.layout = layout;
        this.titleId = titleId;
        this.messageId = messageId;
    }
}
