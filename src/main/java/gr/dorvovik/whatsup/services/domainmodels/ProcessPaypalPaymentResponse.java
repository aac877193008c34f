/*
 * Holds the outcome fields of a PayPal payment reply and turns the order number and transaction ID
 * into receipt rows. getReceiptItemModels builds a new list on each call and adds the order row
 * before the transaction row. It leaves out either row when its value is null or empty, and reads
 * the labels from string resources through the application context.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.DSQApplication;
import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.ReceiptItemModel;

import java.util.ArrayList;

import app.util3.StringUtils;

public class ProcessPaypalPaymentResponse extends BaseResponse {

	private String additionalInfo;
	private String paypalOrderId;
	private String reasonCode;
	private String reasonDesc;
	private ArrayList<ReceiptItemModel> receiptItemModels;
	private String transactionID;

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public String getPaypalOrderId() {
		return paypalOrderId;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public String getReasonDesc() {
		return reasonDesc;
	}

	public ArrayList<ReceiptItemModel> getReceiptItemModels() {

		ArrayList<ReceiptItemModel> receiptItemsTemp = new ArrayList<>();
		// For example, an empty paypalOrderId with a transactionID set gives a one-row list
		// holding only the transaction row.
		if (StringUtils.isNotEmpty(paypalOrderId)) {
			ReceiptItemModel receiptItemTemp = new ReceiptItemModel(DSQApplication.getAppContext().getString(R.string.paypal_info_order_number),
					paypalOrderId);
			receiptItemsTemp.add(receiptItemTemp);
		}

		// This row's label is read from resources at call time, like the order row's, so it
		// follows the device's current locale strings.
		if (StringUtils.isNotEmpty(transactionID)) {
			ReceiptItemModel receiptItemTemp = new ReceiptItemModel(DSQApplication.getAppContext().getString(R.string.paypal_info_exchange_code),
					transactionID);
			receiptItemsTemp.add(receiptItemTemp);
		}

		return receiptItemsTemp;

	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setPaypalOrderId(String paypalOrderId) {
		this.paypalOrderId = paypalOrderId;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
}
