/*
 * Holds the payment methods saved for recurring top-ups: a list of cards and a list of PayPal
 * vaults. Both start empty, and the setters replace the lists by reference without copying.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.PaypalVaultModel;
import java.util.ArrayList;

/**
 * The mapped answer of the recurring payment info call (status and id come from BaseResponse).
 */
public class RecurringPaymentInfoResponse extends BaseResponse {

    private ArrayList<CardListModel> cards = new ArrayList<>();
    /**
     * Kept apart from cards; nothing here counts or orders the two together.
     */
    private ArrayList<PaypalVaultModel> vaults = new ArrayList<>();

    public ArrayList<CardListModel> getCards() {
        return cards;
    }

    public void setCards(ArrayList<CardListModel> cards) {
        this.cards = cards;
    }

    public ArrayList<PaypalVaultModel> getVaults() {
        return vaults;
    }

    public void setVaults(ArrayList<PaypalVaultModel> vaults) {
        this.vaults = vaults;
    }
}
