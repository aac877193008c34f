// Stand-in for the downtime SDK gr.valdato.sdk, because the operator's SDK is not published.
package gr.valdato.sdk.data;

/** The app's two-button dialog layout: layout, title, message and the two button ids. */
public class CustomTwoOptionsLayout {
    public final int layout;
    public final int titleId;
    public final int messageId;
    public final int firstButtonId;
    public final int secondButtonId;

    public CustomTwoOptionsLayout(int layout, int titleId, int messageId, int firstButtonId, int secondButtonId) {
        this.layout = layout;
        this.titleId = titleId;
        this.messageId = messageId;
        this.firstButtonId = firstButtonId;
        this.secondButtonId = secondButtonId;
    }
}
