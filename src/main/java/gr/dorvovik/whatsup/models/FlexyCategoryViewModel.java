/*
 * Wraps one category of FlexyProductItemsModel items for display. It tracks which item is selected
 * through each item's own isSelected flag, and it derives a display name, hint text and icon key
 * from the first item's bundle type. The copy constructor runs updateCategoryParameters to fill
 * categoryName, hintText and thumbType, and getThumbDrawable then maps thumbType to a drawable
 * resource. selectFlexyProductItemsModel writes the flags that getSelectedProduct and
 * getNextAvailableProduct later read back from the list.
 */
package gr.dorvovik.whatsup.models;

import java.util.ArrayList;

import gr.dorvovik.whatsup.R;

import app.util3.CollectionUtils;
import app.util3.StringUtils;

public class FlexyCategoryViewModel {

    private int position;
    private String category;
    private ArrayList<FlexyProductItemsModel> bundlesList;
    private boolean isGiftCategory;
    /**
     * This field is separate from the items' isSelected flags, which are all that
     * selectFlexyProductItemsModel and getSelectedProduct use. The constructors assign it from
     * this object's own getter, so it stays null until setSelectedItem is called.
     */
    private FlexyProductItemsModel selectedItem;
    private boolean isExtraGiftCategory;

    /**
     * Only updateCategoryParameters fills these three, and only the copy constructor calls it; the
     * six-argument constructor sets categoryName but leaves thumbType and hintText null.
     */
    private String categoryName;
    private String thumbType;
    private String hintText;

    /**
     * The source's bundlesList is shared, not copied, because getBundlesList returns the field
     * itself, so selecting an item in either object changes the other; categoryName, hintText and
     * thumbType are recomputed from the list rather than copied.
     */
    public FlexyCategoryViewModel(FlexyCategoryViewModel flexyCategoryViewModel) {
        this.position = flexyCategoryViewModel.getPosition();
        this.category = flexyCategoryViewModel.getCategory();
        this.bundlesList = flexyCategoryViewModel.getBundlesList();
        this.isGiftCategory = flexyCategoryViewModel.isGiftCategory();
        this.selectedItem = this.getSelectedItem();
        this.isExtraGiftCategory = flexyCategoryViewModel.isExtraGiftCategory();

        updateCategoryParameters();
    }

    /**
     * Only order and category are taken from the model, so bundlesList stays null and
     * setBundlesList must be called before getSelectedProduct or getNextAvailableProduct, which
     * iterate it directly.
     */
    public FlexyCategoryViewModel(FlexyCategoryModel flexyCategoryModel) {
        this.position = flexyCategoryModel.getOrder();
        this.category = flexyCategoryModel.getCategory();

        this.isGiftCategory = false;
    }

    public FlexyCategoryViewModel(int position, String categoryName, String category, ArrayList<FlexyProductItemsModel> bundlesList, boolean isGiftCategory, boolean isExtraGiftCategory) {
        this.position = position;
        this.categoryName = categoryName;
        this.category = category;
        this.bundlesList = bundlesList;
        this.isGiftCategory = isGiftCategory;
        this.isExtraGiftCategory = isExtraGiftCategory;
        this.selectedItem = this.getSelectedItem();
    }

    /**
     * Only the first item is examined, and each getBundleType or getBundleCategory call runs its
     * own database lookup. For example, a first item of type sms whose category contains toWhat
     * gives hint SMS and thumbType smsToWhat. Any other type, including the empty string returned
     * when the lookup finds nothing, leaves all three fields as they were.
     */
    private void updateCategoryParameters() {

        if(CollectionUtils.isNotEmpty(this.bundlesList)) {
            if (StringUtils.equalsSafe(this.bundlesList.get(0).getBundleType(), "internet")) {
                this.setCategoryName(this.bundlesList.get(0).getBundleCategoryTitle());
                this.setHintText("MB");
                this.setThumbType("internet");

            } else if (StringUtils.equalsSafe(this.bundlesList.get(0).getBundleType(), "sms")) {
                this.setHintText("SMS");
                if (StringUtils.containsSafe(this.bundlesList.get(0).getBundleCategory(), "toWhat")) {
                    this.setCategoryName(this.bundlesList.get(0).getBundleCategoryTitle());
                    this.setThumbType("smsToWhat");
                } else {
                    this.setCategoryName(this.bundlesList.get(0).getBundleCategoryTitle());
                    this.setThumbType("sms");
                }
            } else if (StringUtils.equalsSafe(this.bundlesList.get(0).getBundleType(), "voice")) {
                // The apostrophe matches the mark FlexyProductItemsModel appends after amount/60
                // in its descriptions.
                this.setHintText("'");
                if (StringUtils.containsSafe(this.bundlesList.get(0).getBundleCategory(), "toWhat")) {
                    this.setCategoryName(this.bundlesList.get(0).getBundleCategoryTitle());
                    this.setThumbType("voiceToWhat");
                } else {
                    this.setCategoryName(this.bundlesList.get(0).getBundleCategoryTitle());
                    this.setThumbType("voice");
                }
            }
        }
    }

    /**
     * Returns the first flagged item in list order, or null when none is flagged.
     */
    public FlexyProductItemsModel getSelectedProduct() {

        for (FlexyProductItemsModel productItemsModel : this.getBundlesList()) {
            if (productItemsModel.isSelected()) {
                return productItemsModel;
            }
        }
        return null;
    }

    /**
     * Returns the item right after a flagged one; a flagged last item yields nothing and the scan
     * moves on. With three items and index 1 flagged it returns index 2; with index 2 flagged it
     * returns null.
     */
    public FlexyProductItemsModel getNextAvailableProduct() {

        for (int i = 0; i <this.getBundlesList().size(); i ++) {
            if (this.getBundlesList().get(i).isSelected()) {
                if (CollectionUtils.hasIndex(this.getBundlesList(), i + 1)) {
                    return this.getBundlesList().get(i + 1);
                }
            }
        }
        return null;
    }

    /**
     * An out-of-range position changes nothing. Otherwise every flag is cleared before one is set,
     * so exactly one item is flagged afterwards; the selectedItem field is not touched.
     */
    public void selectFlexyProductItemsModel (int position) {

        if(!CollectionUtils.hasIndex(this.getBundlesList(), position)) {
            return;
        }

        for (FlexyProductItemsModel productItemsModel : this.getBundlesList()) {
            productItemsModel.setSelected(false);
        }
        this.getBundlesList().get(position).setSelected(true);
    }

    /**
     * A null or unrecognised thumbType, as when updateCategoryParameters never ran or found no
     * known type, falls back to the internet icon.
     */
    public int getThumbDrawable()
    {
        if (StringUtils.equalsSafe(this.getThumbType(), "internet")) {
            return R.drawable.cat_icon_internet;
        } else if (StringUtils.equalsSafe(this.getThumbType(), "smsToWhat")) {
            return R.drawable.cat_icon_sms_towhat;
        } else if (StringUtils.equalsSafe(this.getThumbType(), "sms")) {
            return R.drawable.cat_icon_sms;
        } else if (StringUtils.equalsSafe(this.getThumbType(), "voice")) {
            return R.drawable.cat_icon_call;
        } else if (StringUtils.equalsSafe(this.getThumbType(), "voiceToWhat")) {
            return R.drawable.cat_icon_call_towhat;
        }
        return R.drawable.cat_icon_internet;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<FlexyProductItemsModel> getBundlesList() {
        return bundlesList;
    }

    public void setBundlesList(ArrayList<FlexyProductItemsModel> bundlesList) {
        this.bundlesList = bundlesList;
    }

    public boolean isGiftCategory() {
        return isGiftCategory;
    }

    public void setGiftCategory(boolean giftCategory) {
        isGiftCategory = giftCategory;
    }

    public FlexyProductItemsModel getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(FlexyProductItemsModel selectedItem) {
        this.selectedItem = selectedItem;
    }

    public boolean isExtraGiftCategory() {
        return isExtraGiftCategory;
    }

    public void setExtraGiftCategory(boolean extraGiftCategory) {
        isExtraGiftCategory = extraGiftCategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getThumbType() {
        return thumbType;
    }

    public void setThumbType(String thumbType) {
        this.thumbType = thumbType;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
}
