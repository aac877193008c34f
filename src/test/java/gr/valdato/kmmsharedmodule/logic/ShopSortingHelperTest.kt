/*
 * Sorts a fixed list of five shops with each sorting type and compares the resulting order of ids.
 */
package gr.valdato.kmmsharedmodule.logic

import gr.valdato.kmmsharedmodule.logic.elbeVio.helpers.ShopSortingHelper
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FilterModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FiltersSortingEnum
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel
import org.junit.Assert.assertEquals
import org.junit.Test

class ShopSortingHelperTest {
    /**
     * The list holds one closed shop, one preorder shop, two visible open shops and one open shop
     * with isVisible false.
     */
    private val shops = arrayListOf(
        ShopModel(_id = "closed", statusEnum = "CLOSED", numberOfOrders = 99, rating = 5.0, deliveryTimeEstimation = 10),
        ShopModel(_id = "small", statusEnum = "OPEN", numberOfOrders = 3, rating = 4.0, deliveryTimeEstimation = 0),
        ShopModel(_id = "hidden", statusEnum = "OPEN", numberOfOrders = 50, isVisible = false),
        ShopModel(_id = "big", statusEnum = "OPEN", numberOfOrders = 40, rating = 3.0, deliveryTimeEstimation = 30),
        ShopModel(_id = "preorder", statusEnum = "PREORDER", numberOfOrders = 1, rating = 4.5, deliveryTimeEstimation = 20)
    )

    private fun order(sorting: FiltersSortingEnum) =
        ShopSortingHelper.applySorting(shops, FilterModel().apply { sortingType = sorting }).map { it._id }

    @Test
    fun recommendedListsVisibleOpenShopsByOrdersThenTheOthersByStatus() {
        // RECOMMENDED leaves out the hidden shop. It lists open shops by numberOfOrders descending
        // (big 40, small 3), then preorder before closed.
        assertEquals(listOf("big", "small", "preorder", "closed"), order(FiltersSortingEnum.RECOMMENDED))
    }

    @Test
    fun otherSortingsKeepOpenShopsFirstAndPutUnknownDeliveryTimesLast() {
        // Under RATING, closed comes last despite its 5.0, so status outranks rating. Under
        // DELIVERY_TIME, small's 0 sorts after big's 30.
        assertEquals(listOf("small", "big", "hidden", "preorder", "closed"), order(FiltersSortingEnum.RATING))
        assertEquals(listOf("big", "small", "hidden", "preorder", "closed"), order(FiltersSortingEnum.DELIVERY_TIME))
    }
}
