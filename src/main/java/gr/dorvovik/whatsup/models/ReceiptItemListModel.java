package gr.dorvovik.whatsup.models;

import java.util.ArrayList;

/**
 * The rows of a receipt, handed to the receipt screen as one sticky event.
 */
public class ReceiptItemListModel {

    private ArrayList<ReceiptItemModel> models;

    public ReceiptItemListModel(ArrayList<ReceiptItemModel> models) {
        this.models = models;
    }

    public ArrayList<ReceiptItemModel> getModels() {
        return models;
    }
}
