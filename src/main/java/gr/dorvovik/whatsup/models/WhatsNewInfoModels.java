package gr.dorvovik.whatsup.models;

/**
 * One page of a package's "what's new" pager (WhatsNewGenericPackageActivity, WhatsNewFragment):
 * title, message and the drawable shown with them (0 for none). Passed between screens as JSON.
 */
public class WhatsNewInfoModels {
    private String title;
    private String message;
    private int imageId;

    public WhatsNewInfoModels(String title, String message, int imageId) {
        this.title = title;
        this.message = message;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getImageId() {
        return imageId;
    }
}
