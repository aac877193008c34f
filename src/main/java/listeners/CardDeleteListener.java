package listeners;

import gr.dorvovik.whatsup.models.CardListModel;
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel;

/**
 * Told that a recurring top-up under a saved card was tapped (RecurringTopUpAdapter).
 */
public interface CardDeleteListener {
    void onRecurringClicked(CardListModel card, RecurringTopUpInfoModel infoModel);
}
