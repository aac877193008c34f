/*
 * Holds the fields of a secure payment-info reply and turns them into receipt rows for display.
 * getReceiptItems builds a new list on every call from the current amount, card brand, masked card
 * number, date and time, datacash reference and authorisation code. It skips any value that is
 * null or empty and reads each label from Android string resources through the application
 * context. The other members are plain accessors over the stored strings and the boxed card flag.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.ReceiptItemModel;

import java.util.ArrayList;

import app.util3.StringUtils;

public class GetPaymentInfoSecureResponse extends BaseResponse {

	private String amount;
	private String authCode;
	private String cardBrand;
	private String datacashRef;
	private String dateTime;
	private String guid;
	/**
	 * Boxed, so the value stays null when nothing sets it, and isCpCard returns that null to
	 * callers.
	 */
	private Boolean isCpCard;
	private String maskedPan;
    private String merchantRef;
    private ArrayList<ReceiptItemModel> receiptItems;

	private String result;

	private String status;
	private String stepId;

	public String getAmount() {
		return amount;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getCardBrand() {
		return cardBrand;
	}

	public String getDatacashRef() {
		return datacashRef;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getGuid() {
		return guid;
	}

	public String getMaskedPan() {
		return maskedPan;
	}

    public String getMerchantRef() {
        return merchantRef;
    }

    public ArrayList<ReceiptItemModel> getReceiptItems() {
        // A new list is built on each call, so a caller's edits to it are not kept, and field
        // changes show up on the next call.
        ArrayList<ReceiptItemModel> receiptItemsTemp = new ArrayList<>();

        // Rows are added in a fixed order: amount, card brand, masked number, date and time,
        // datacash reference, authorisation code. For example, with only amount and maskedPan set,
        // the result is two rows with the amount first.
        if (StringUtils.isNotEmpty(amount)) {
            // The amount is passed as the format argument of value_with_euro_sign, so a value of
            // "12.50" is filled into that resource's text. Labels are looked up when the method is
            // called.
            ReceiptItemModel receiptItemModel = new ReceiptItemModel(DSQApplication.getAppContext().getString(R.string.amount_label),
                    DSQApplication.getAppContext().getString(R.string.value_with_euro_sign, amount));
            receiptItemsTemp.add(receiptItemModel);
        }

        if (StringUtils.isNotEmpty(cardBrand)) {
            ReceiptItemModel receiptItemModel = new ReceiptItemModel(DSQApplication.getAppContext().getString(R.string.payment_info_credit_or_debit_card), cardBrand);
            receiptItemsTemp.add(receiptItemModel);
        }

        if (StringUtils.isNotEmpty(maskedPan)) {
            ReceiptItemModel receiptItemModel = new ReceiptItemModel(DSQApplication.getAppContext().getString(R.string.payment_info_card_number), maskedPan);
            receiptItemsTemp.add(receiptItemModel);
        }

        if (StringUtils.isNotEmpty(dateTime)) {
            ReceiptItemModel receiptItemModel = new ReceiptItemModel(DSQApplication.getAppContext().getString(R.string.payment_info_date_and_time), dateTime);
            receiptItemsTemp.add(receiptItemModel);
        }

        if (StringUtils.isNotEmpty(datacashRef)) {
            ReceiptItemModel receiptItemModel = new ReceiptItemModel(DSQApplication.getAppContext().getString(R.string.payment_info_payment_code), datacashRef);
            receiptItemsTemp.add(receiptItemModel);
        }

        if (StringUtils.isNotEmpty(authCode)) {
            ReceiptItemModel receiptItemModel = new ReceiptItemModel(DSQApplication.getAppContext().getString(R.string.payment_info_payment_code), authCode);
            receiptItemsTemp.add(receiptItemModel);
        }

        return receiptItemsTemp;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getStepId() {
        return stepId;
    }

    public Boolean isCpCard() {
        return isCpCard;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setCpCard(Boolean isCpCard) {
        this.isCpCard = isCpCard;
    }

    public void setDatacashRef(String datacashRef) {
        this.datacashRef = datacashRef;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public void setMerchantRef(String merchantRef) {
        this.merchantRef = merchantRef;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }
}
