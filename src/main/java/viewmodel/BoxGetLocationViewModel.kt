package viewmodel

import java.lang.ref.WeakReference
import mvi.base.Destroyable

/**
 * The Box address picker's view model: it holds the picker only weakly and lets it go when the
 * fragment is destroyed; the map, Places and Geocoder work stays in the fragment.
 */
class BoxGetLocationViewModel(private var view: WeakReference<*>?) : Destroyable {
    override fun onDestroy() {
        view = null
    }
}
