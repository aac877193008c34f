/*
 * Holds one selectable product item (name, category key, amount, duration and gift flags) and
 * turns it into display text. The bundle getters look up descriptive strings through DBHelper by
 * the item's category and the current phone plan. getDescriptionText and getSliderDescription
 * format the amount according to the bundle type found by that lookup, and equality is decided
 * through getUniqueId, which is built from the item's identifying fields.
 */
package gr.dorvovik.whatsup.models;

import gr.dorvovik.whatsup.Database_center.DBHelper;
import gr.dorvovik.whatsup.models.dbmodels.BundlesDataBaseModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.util3.StringUtils;

import app.state.AppSettings;

public class FlexyProductItemsModel{

	private int order;
	private String name;
	private String category;
	private int amount;
	private int duration;
	private boolean obligatory;
	private boolean isSelected;
	private boolean defaultGift;
	private boolean isGift;

	public FlexyProductItemsModel() {
	}

	/**
	 * Every field is copied except isGift, which comes from the argument, so one source item can
	 * yield a gift copy and a non-gift copy that still compare equal.
	 */
	public FlexyProductItemsModel(FlexyProductItemsModel flexyProductItemsModel, boolean isGift) {
		this.order = flexyProductItemsModel.getOrder();
		this.name = flexyProductItemsModel.getName();
		this.category = flexyProductItemsModel.getCategory();
		this.amount = flexyProductItemsModel.getAmount();
		this.duration = flexyProductItemsModel.getDuration();
		this.obligatory = flexyProductItemsModel.isObligatory();
		this.isSelected = flexyProductItemsModel.isSelected();
		this.defaultGift = flexyProductItemsModel.isDefaultGift();
		this.isGift = isGift;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public boolean isObligatory() {
		return obligatory;
	}

	public void setObligatory(boolean obligatory) {
		this.obligatory = obligatory;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean sliderPosition) {
		isSelected = sliderPosition;
	}

	public boolean isDefaultGift() {
		return defaultGift;
	}

	public void setDefaultGift(boolean defaultGift) {
		this.defaultGift = defaultGift;
	}

	public boolean isGift() {
		return isGift;
	}

	public void setGift(boolean gift) {
		isGift = gift;
	}

	/**
	 * Each of these five getters runs a fresh lookup keyed by category and the phone plan read at
	 * call time, and returns the empty string when no row is found, so their results follow any
	 * change of plan.
	 */
	public String getBundleIconUrl() {
		BundlesDataBaseModel bundlesDataBaseModel = DBHelper.searchForFlexyPackageDescriptionStrings(this.getCategory(), AppSettings.getInstance().getPhonePlan());
		return bundlesDataBaseModel != null ?  bundlesDataBaseModel.getBundleIcon() : "";
	}

	public String getBundleType() {
		BundlesDataBaseModel bundlesDataBaseModel = DBHelper.searchForFlexyPackageDescriptionStrings(this.getCategory(), AppSettings.getInstance().getPhonePlan());
		return bundlesDataBaseModel != null ?  bundlesDataBaseModel.getType() : "";
	}

	public String getBundleCategory() {
		BundlesDataBaseModel bundlesDataBaseModel = DBHelper.searchForFlexyPackageDescriptionStrings(this.getCategory(), AppSettings.getInstance().getPhonePlan());
		return bundlesDataBaseModel != null ?  bundlesDataBaseModel.getFlexyCategory() : "";
	}

	public String getBundleCategoryTitle() {
		BundlesDataBaseModel bundlesDataBaseModel = DBHelper.searchForFlexyPackageDescriptionStrings(this.getCategory(), AppSettings.getInstance().getPhonePlan());
		return bundlesDataBaseModel != null ?  bundlesDataBaseModel.getFlexyCategoryTitle() : "";
	}

	public String getShortDescriptionSuffix() {
		BundlesDataBaseModel bundlesDataBaseModel = DBHelper.searchForFlexyPackageDescriptionStrings(this.getCategory(), AppSettings.getInstance().getPhonePlan());
		return bundlesDataBaseModel != null ?  bundlesDataBaseModel.getFlexyShortDescription() : "";
	}

	/**
	 * Internet amounts are treated as megabytes: 1536 becomes 1536/1024 = 1.5 and prints 1.5 GB,
	 * and 512 stays 512 MB; the looked-up suffix is then appended. SMS drops the suffix. Any other
	 * type, including the empty string from a failed lookup, shows amount/60 by integer division,
	 * then an apostrophe and the fixed suffix !, so 150 gives 2'!.
	 */
	public String getDescriptionText() {

		String suffix = this.getShortDescriptionSuffix();

		String descriptionText = "";
        String bundleType = this.getBundleType();
        if (StringUtils.equalsSafe(bundleType, "internet")) {
            try {
                long numOfMegaBytes = this.getAmount();
                if (numOfMegaBytes >= 1024) {
                    // The #.# pattern keeps at most one decimal, so 1100/1024 = 1.07 prints as
                    // 1.1, and a whole result such as 2048/1024 prints as 2 with no decimal.
                    DecimalFormat df = new DecimalFormat("#.#");
                    descriptionText = df.format( (double) numOfMegaBytes/1024) + " GB";
                } else {
                    descriptionText = NumberFormat.getNumberInstance(Locale.ITALIAN).format(numOfMegaBytes) + " MB";
                }
            } catch (Exception e) {
                // The fallback shows the raw amount with no scaling.
                descriptionText = String.valueOf(this.getAmount()) + " MB";
            }
        } else  if (StringUtils.equalsSafe(bundleType, "sms")) {
            descriptionText = String.valueOf(this.getAmount()) + " SMS";
            suffix = "";
        } else {
            descriptionText = String.valueOf(this.getAmount()/60 + "'");
            suffix = "!";
        }

		// The dot-to-comma swap covers the whole text, including any dots in the suffix from the
		// database, so 1.5 GB becomes 1,5 GB.
		if (StringUtils.isNotEmpty(suffix)) {
            descriptionText += suffix;
            return descriptionText.replace(".", ",");
        } else {
            return descriptionText.replace(".", ",");
        }
	}

	/**
	 * This follows the same rules as getDescriptionText but adds no suffix and puts no space
	 * before GB or MB, so 1536 gives 1,5GB; SMS keeps its space.
	 */
	public String getSliderDescription() {

        String descriptionText = "";
        String bundleType = this.getBundleType();
        if (StringUtils.equalsSafe(bundleType, "internet")) {
            try {
                long numOfMegaBytes = this.getAmount();
                if (numOfMegaBytes >= 1024) {
                    DecimalFormat df = new DecimalFormat("#.#");
                    descriptionText = df.format( (double) numOfMegaBytes/1024) + "GB";
                } else {
                    descriptionText = NumberFormat.getNumberInstance(Locale.ITALIAN).format(numOfMegaBytes) + "MB";
                }
            } catch (Exception e) {
                descriptionText = String.valueOf(this.getAmount()) + "MB";
            }
        } else  if (StringUtils.equalsSafe(bundleType, "sms")) {
            descriptionText = String.valueOf(this.getAmount()) + " SMS";
        } else {
            descriptionText = String.valueOf(this.getAmount()/60 + "'");
        }
		return descriptionText.replace(".", ",");
	}

	/**
	 * Equality ignores order, isSelected and isGift, because getUniqueId leaves them out, so two
	 * items that differ only in those fields are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof FlexyProductItemsModel) {
			FlexyProductItemsModel anotherProductItemsModel = (FlexyProductItemsModel) obj;
			return StringUtils.equalsSafe(anotherProductItemsModel.getUniqueId(), this.getUniqueId());
		} else {
			return false;
		}
	}

	/**
	 * The fields are joined without separators: name A, category b, amount 100, duration 30, not
	 * obligatory, default gift gives Ab10030falsetrue. A null name or category appears as the text
	 * null.
	 */
	public String getUniqueId() {
		return  this.getName() + this.getCategory() + Integer.toString(this.getAmount()) + Integer.toString(this.getDuration()) + this.isObligatory() + this.isDefaultGift();
	}
}
