package listener

/** A tap on a promo tile; the id of its package (null when the tile has no package). */
interface PromoItemListener {
    fun onPackageClick(packageId: String?)
}
