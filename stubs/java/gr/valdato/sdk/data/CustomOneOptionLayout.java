// Stand-in for the downtime SDK gr.valdato.sdk, because the operator's SDK is not published.
package gr.valdato.sdk.data;

/** The app's one-button dialog layout: layout, title, message, button and button text ids. */
public class CustomOneOptionLayout {
    public final int layout;
    public final int titleId;
    public final int messageId;
    public final int buttonId;
    public final int buttonTextId;

    public CustomOneOptionLayout(int layout, int titleId, int messageId, int buttonId, int buttonTextId) {
        this.layout = layout;
        this.titleId = titleId;
        this.messageId = messageId;
        this.buttonId = buttonId;
        this.buttonTextId = buttonTextId;
    }
}
