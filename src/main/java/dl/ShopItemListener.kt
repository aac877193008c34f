/*
 * Declares a single callback that reports a shop choice with a nullable shop, position and title.
 */
package dl

import gr.valdato.kmmsharedmodule.logic.elbeVio.models.ShopModel

interface ShopItemListener {
    fun onShopSelected(shop: ShopModel?, position: Int?, title: String?)
}
