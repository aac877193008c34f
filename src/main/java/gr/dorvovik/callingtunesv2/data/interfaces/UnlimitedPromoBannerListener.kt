/*
 * A single argument-free callback; the tap passes no banner data along.
 */
package gr.dorvovik.callingtunesv2.data.interfaces

interface UnlimitedPromoBannerListener {
    fun onUnlimitedPromoBannerClick()
}
