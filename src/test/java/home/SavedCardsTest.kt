/*
 * Tests CardListAdapter on its own, with no activity around it, plus the brand mapping of
 * CardListModel. The test class is both the delete and the recurring listener and records every
 * callback in two lists. Rows are built through getView with a plain FrameLayout as the parent,
 * and clicks on their views are expected to reach those listeners with the same model objects the
 * adapter was given.
 */
package home

import android.widget.FrameLayout
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.adapters.CardListAdapter
import gr.dorvovik.whatsup.models.CardListModel
import gr.dorvovik.whatsup.models.RecurringTopUpInfoModel
import gr.dorvovik.whatsup.models.enums.PaymentCardTypeEnum
import listeners.CardDeleteListener
import listeners.CardRecurringListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: the saved-cards list of the profile hands a card's delete and its recurring top-ups to the screen. */
@RunWith(RobolectricTestRunner::class)
class SavedCardsTest : CardRecurringListener, CardDeleteListener {

    /**
     * Each delete callback, in order; the assertions compare the whole list, so an extra call
     * fails them.
     */
    private val deleted = mutableListOf<CardListModel?>()
    /**
     * Each recurring callback as a card and top-up pair.
     */
    private val opened = mutableListOf<Pair<CardListModel?, RecurringTopUpInfoModel?>>()

    override fun onDeleteClicked(card: CardListModel?) {
        deleted.add(card)
    }

    override fun onRecurringClicked(card: CardListModel?, infoModel: RecurringTopUpInfoModel?) {
        opened.add(card to infoModel)
    }

    /** Android creates the manifest's providers at process start; Robolectric only when asked. */
    @Before
    fun startProviders() {
        // Asking for a client of this authority makes Robolectric create that provider, and the
        // client is closed at once. The ?. skips the close when no client comes back.
        ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
            .acquireContentProviderClient("gr.dorvovik.whatsup.com.squareup.picasso")?.close()
    }

    /**
     * Only recurringType varies between the top-ups; asset and amount are the same for all.
     */
    private fun topUp(type: String) = RecurringTopUpInfoModel().apply { recurringType = type; asset = "6900000000"; amount = 10.0 }

    @Test
    fun deleteAndPeriodicTopUpsReachTheScreen() {
        val periodic = topUp("PERIODIC")
        val card = CardListModel().apply {
            pan = "**** 1234"
            brand = "Mastercard"
            // The threshold top-up comes first, so the periodic one sits at index 1 here but must
            // be the only row listed.
            recurringTopUps = arrayListOf(topUp("THRESHOLD"), periodic)
        }
        val adapter = CardListAdapter(ApplicationProvider.getApplicationContext(), arrayListOf(card), true, this, this)
        val row = adapter.getView(0, null, FrameLayout(ApplicationProvider.getApplicationContext()))

        row.findViewById<android.view.View>(R.id.delete_image).performClick()
        assertEquals(listOf(card), deleted)

        // Only the periodic top-up is listed under the card, and tapping it opens that one.
        val recurring = row.findViewById<ListView>(R.id.recurring_list).adapter
        assertEquals(1, recurring.count)
        recurring.getView(0, null, FrameLayout(ApplicationProvider.getApplicationContext())).performClick()
        // assertSame checks identity, so the listener must get the very card and top-up objects,
        // not equal ones.
        assertSame(card, opened.single().first)
        assertSame(periodic, opened.single().second)
    }

    @Test
    fun aReusedRowDeletesTheCardItNowShows() {
        val first = CardListModel().apply { pan = "**** 1234"; recurringTopUps = arrayListOf() }
        val second = CardListModel().apply { pan = "**** 5678"; recurringTopUps = arrayListOf() }
        val adapter = CardListAdapter(ApplicationProvider.getApplicationContext(), arrayListOf(first, second), true, this, this)
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // The row built for position 0 is passed back as the convertView for position 1, as a
        // ListView does when it recycles rows; the delete must then report the second card.
        val row = adapter.getView(1, adapter.getView(0, null, parent), parent)

        row.findViewById<android.view.View>(R.id.delete_image).performClick()
        assertEquals(listOf(second), deleted)
    }

    @Test
    fun cardBrandIsReadFromTheBrandText() {
        // A lower-case "visa" still maps to VISA.
        assertEquals(PaymentCardTypeEnum.VISA, CardListModel().apply { brand = "visa" }.brandType)
        assertEquals(PaymentCardTypeEnum.DinersClub, CardListModel().apply { brand = "Diners Club" }.brandType)
        // An unknown brand text, and a model whose brand was never set, both fall back to Card.
        assertEquals(PaymentCardTypeEnum.Card, CardListModel().apply { brand = "Amex" }.brandType)
        assertEquals(PaymentCardTypeEnum.Card, CardListModel().brandType)
    }
}
