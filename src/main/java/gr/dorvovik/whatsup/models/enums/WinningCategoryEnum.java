package gr.dorvovik.whatsup.models.enums;

/**
 * Where a winning comes from: an experience contest or a Reload It reward.
 */
public enum WinningCategoryEnum {
    EXPERIENCES("experiences"),
    RELOAD_IT("reloadIt");

    private final String category;

    WinningCategoryEnum(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
