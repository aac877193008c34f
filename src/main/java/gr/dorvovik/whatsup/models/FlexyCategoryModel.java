package gr.dorvovik.whatsup.models;

/**
 * One category of a flexy group as stored in the group's categoriesInfo JSON: its place in the
 * list and its category key.
 */
public class FlexyCategoryModel {

    private int order;
    private String category;

    public int getOrder() {
        return order;
    }

    public String getCategory() {
        return category;
    }
}
