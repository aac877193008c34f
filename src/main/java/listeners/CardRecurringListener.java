package listeners;

import gr.dorvovik.whatsup.models.CardListModel;

/**
 * Told that the delete icon of a saved card was tapped (CardListAdapter, CardListAdapter2).
 */
public interface CardRecurringListener {
    void onDeleteClicked(CardListModel card);
}
