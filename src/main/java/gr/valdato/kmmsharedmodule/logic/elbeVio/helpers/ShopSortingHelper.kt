/*
 * Orders shops for display, either in a recommended order or by a criterion chosen in FilterModel.
 * applySorting picks the path. For RECOMMENDED or no sorting type, sortShopsBasedOnOrders drops
 * shops that ShopHelper.shouldShow rejects, ranks open shops by order count and appends closed
 * shops. Otherwise compareShops applies the criterion and ShopHelper.getShopSorting supplies the
 * final key. The object keeps no state, so its calls need no order.
 */
package gr.valdato.kmmsharedmodule.logic.elbeVio.helpers

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FilterModel
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.FiltersSortingEnum
import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel

object ShopSortingHelper {
    /**
     * Yields a comparator result for one criterion: rating descending, minimum order price
     * ascending, delivery time ascending; any other sorting type makes every pair equal.
     */
    private fun compareShops(a: ShopModel, b: ShopModel, filters: FilterModel): Int {
        val sortingType = filters.sortingType
        return when (sortingType) {
            FiltersSortingEnum.RATING -> {
                b.rating.compareTo(a.rating)
            }

            FiltersSortingEnum.MINIMUM_ORDER_PRICE -> {
                a.minimumOrderPrice.compareTo(b.minimumOrderPrice)
            }

            FiltersSortingEnum.DELIVERY_TIME -> {
                // Shops without a delivery time estimation go last
                when {
                    // Non-positive estimates count as missing, for example a=0,b=20 gives 1,
                    // a=15,b=0 gives -1, a=15,b=20 gives -1, and two missing give 0.
                    a.deliveryTimeEstimation <= 0 -> if (b.deliveryTimeEstimation <= 0) 0 else 1
                    b.deliveryTimeEstimation > 0 -> a.deliveryTimeEstimation.compareTo(b.deliveryTimeEstimation)
                    else -> -1
                }

            }

            else -> 0
        }
    }

    private fun sortShopsBasedOnOrders(shops: ArrayList<ShopModel>): ArrayList<ShopModel> {
        val mutableList = shops.filter { shop -> ShopHelper.shouldShow(shop) }
        // Status must equal the exact text OPEN; every other value counts as closed.
        val openShops = ArrayList(mutableList.filter { it.statusEnum == "OPEN" })
        val closedShops = ArrayList(mutableList.filter { it.statusEnum != "OPEN" })
        if (openShops.size > 1) {
            openShops.sortByDescending { it.numberOfOrders }
        }

        val finalList = arrayListOf<ShopModel>()
        var first = true
        var k = openShops
        val quantities = listOf(5, 5, 5)
        // Each pass moves the first five remaining open shops (indices 0 to 4, since splitList
        // gets quantity - 1) into finalList and keeps the rest in k, so open shops keep their
        // descending order-count order and those past the fifteenth are appended after the loop.
        for (quantity in quantities) {
            val pair = splitList(quantity - 1, k)
            val group = pair.first
            k = pair.second
            if (first) {
                finalList.addAll(group)
                first = false
            } else {
                finalList.addAll(group.toList())
            }

        }
        finalList.addAll(k.toList())
        // Closed shops follow all open ones, ranked by ShopHelper.getShopSorting rather than by
        // orders.
        finalList.addAll(closedShops.sortedBy { ShopHelper.getShopSorting(it) })

        return finalList
    }

    /**
     * Indices up to lastIndexOfFirstChunk go to the first list and the rest to the second, so 4
     * with seven items gives five and two; zero or below sends the whole input to the first list.
     */
    private fun splitList(
        lastIndexOfFirstChunk: Int,
        input: ArrayList<ShopModel>
    ): Pair<ArrayList<ShopModel>, ArrayList<ShopModel>> {
        val sublist1 = arrayListOf<ShopModel>()
        val sublist2 = arrayListOf<ShopModel>()
        if (lastIndexOfFirstChunk > 0) {
            val list = input
            for ((index, value) in list.withIndex()) {
                if (index <= lastIndexOfFirstChunk) {
                    sublist1.add(value)
                } else {
                    sublist2.add(value)
                }
            }
        } else {
            sublist1.addAll(input)
        }
        return Pair(sublist1, sublist2)
    }

    fun applySorting(shops: ArrayList<ShopModel>, filters: FilterModel): ArrayList<ShopModel> {
        // Only the recommended path filters through ShopHelper.shouldShow; the criterion path
        // keeps every shop.
        val sortedShopList: ArrayList<ShopModel> =
            if (filters.sortingType == FiltersSortingEnum.RECOMMENDED || filters.sortingType == null) {
                sortShopsBasedOnOrders(shops)
            } else {
                // Sort by the chosen sorting type, then stably by the shop's sorting value
                val list = shops.sortedWith { a, b -> compareShops(a, b, filters) }
                    .sortedBy { ShopHelper.getShopSorting(it) }
                ArrayList(list)
            }
        return sortedShopList
    }
}
