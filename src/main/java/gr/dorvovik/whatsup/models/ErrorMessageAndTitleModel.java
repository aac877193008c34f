/*
 * Bean for an error dialog's title and message; the empty constructor leaves both null until the
 * setters run.
 */
package gr.dorvovik.whatsup.models;

/**
 * The title and message an error dialog shows.
 */
public class ErrorMessageAndTitleModel {

    private String title;
    private String message;

    public ErrorMessageAndTitleModel() {
    }

    /**
     * Neither value is checked, so either may be null or empty.
     */
    public ErrorMessageAndTitleModel(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
