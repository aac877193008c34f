package rewards

import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup

/**
 * Stand-ins for the device's location services, which Robolectric lacks: the Google Play services
 * map engine the Maps library loads from the device (a MapView or map fragment hands its callback a
 * GoogleMap whose markers are kept in [pins]) and the geocoding service. Tests use them with
 * @Config(shadows = [...], instrumentedPackages = ["com.google.android.gms.maps"]).
 */
object MapsStandIn {
    class Pin(var position: LatLng?, var tag: Any? = null)

    val pins = ArrayList<Pin>()
    private var markerClick: Any? = null
    private var loaded: Any? = null

    private fun proxy(type: Class<*>, answer: (Method, Array<Any?>) -> Any?): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "asBinder" -> null
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                "toString" -> type.simpleName
                else -> answer(m, a ?: emptyArray()) ?: empty(m.returnType)
            }
        }

    private fun empty(type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Long.TYPE -> 0L
        else -> if (type.isInterface) proxy(type) { _, _ -> null } else null
    }

    private fun marker(type: Class<*>, pin: Pin) = proxy(type) { m, a ->
        when {
            m.returnType == LatLng::class.java -> pin.position
            a.size == 1 && a[0] is LatLng -> { pin.position = a[0] as LatLng; null }
            m.returnType == IObjectWrapper::class.java -> ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, pin.tag)
            // a tag comes wrapped as an ObjectWrapper; an icon is the factory's own handle
            a.size == 1 && a[0] is ObjectWrapper<*> -> { pin.tag = ObjectWrapper.unwrap(a[0] as IObjectWrapper); null }
            else -> null
        }
    }

    /** The map the device would draw: markers become [pins]; it loads once the main looper runs. */
    fun map(): GoogleMap {
        pins.clear()
        markerClick = null
        loaded = null
        val delegate = proxy(IGoogleMapDelegate::class.java) { m, a ->
            when {
                m.name == "addMarker" -> Pin(null).also { pins.add(it) }.let { pin ->
                    pin.position = (a[0] as com.google.android.gms.maps.model.MarkerOptions).position
                    marker(m.returnType, pin)
                }
                // the map keeps one load callback; the one set when it has loaded is told
                m.name == "setOnMapLoadedCallback" -> {
                    if (loaded == null) Handler(Looper.getMainLooper()).post { loaded?.let { call(it) }; loaded = null }
                    loaded = a[0]
                    null
                }
                m.name == "setOnMarkerClickListener" -> { markerClick = a[0]; null }
                m.name == "getCameraPosition" -> CameraPosition(LatLng(0.0, 0.0), 10f, 0f, 0f)
                else -> null
            }
        } as IGoogleMapDelegate
        return GoogleMap(delegate)
    }

    /** The user taps a marker: the map's click listener gets it, as the device would hand it on. */
    fun tap(pin: Pin) {
        val listener = markerClick ?: return
        val method = interfaceMethods(listener).first { it.parameterCount == 1 && it.parameterTypes[0].isInterface }
        method.invoke(listener, marker(method.parameterTypes[0], pin))
    }

    private fun call(callback: Any): Any? {
        interfaceMethods(callback).first { it.parameterCount == 0 && it.returnType == Void.TYPE }.invoke(callback)
        return null
    }

    /** The methods of the engine's callback interfaces an object implements (the map's listeners). */
    private fun interfaceMethods(o: Any): List<Method> =
        generateSequence<Class<*>>(o.javaClass) { it.superclass }.flatMap { it.interfaces.asSequence() }
            .filter { it.name.startsWith("com.google.android.gms.maps") }.flatMap { it.declaredMethods.asSequence() }.toList()

    /** What MapsInitializer would take from Play services: the camera and icon factories. */
    private fun initFactories() {
        for (factory in listOf(CameraUpdateFactory::class.java, BitmapDescriptorFactory::class.java)) {
            val init = factory.methods.first { Modifier.isStatic(it.modifiers) && it.parameterCount == 1 && it.parameterTypes[0].isInterface }
            init.invoke(null, proxy(init.parameterTypes[0]) { _, _ -> null })
        }
    }

    @Implements(MapsInitializer::class)
    class ShadowMapsInitializer {
        companion object {
            @JvmStatic @Implementation
            fun initialize(context: Context): Int = 0.also { initFactories() }
        }
    }

    /** The map fragment: an empty view; its lifecycle has no engine behind it. */
    @Implements(SupportMapFragment::class)
    class ShadowSupportMapFragment {
        @RealObject private lateinit var fragment: Fragment
        private fun called() = Fragment::class.java.getDeclaredField("mCalled").run { isAccessible = true; setBoolean(fragment, true) }
        @Implementation fun onInflate(activity: Activity, attrs: AttributeSet, state: Bundle?) = called()
        @Implementation fun onAttach(activity: Activity) = called()
        @Implementation fun onCreate(state: Bundle?) = called().also { initFactories() }
        @Implementation fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context)
        @Implementation fun onActivityCreated(state: Bundle?) = called()
        @Implementation fun onStart() = called()
        @Implementation fun onResume() = called()
        @Implementation fun onPause() = called()
        @Implementation fun onStop() = called()
        @Implementation fun onDestroyView() = called()
        @Implementation fun onDestroy() = called()
        @Implementation fun onLowMemory() = called()
        @Implementation fun onSaveInstanceState(state: Bundle) {}
        @Implementation fun getMapAsync(callback: OnMapReadyCallback) {
            Handler(Looper.getMainLooper()).post { callback.onMapReady(map()) }
        }
    }

    /** The addresses the device's geocoding service knows. */
    val places = ArrayList<Address>()

    /** A stand-in for the device's geocoding service, answering from [places]. */
    @Implements(Geocoder::class)
    class ShadowGeocoder {
        companion object {
            @JvmStatic @Implementation fun isPresent() = true
        }

        @Implementation fun getFromLocationName(name: String, max: Int): List<Address> =
            places.filter { it.getAddressLine(0).contains(name, ignoreCase = true) }.take(max)

        @Implementation fun getFromLocationName(name: String, max: Int, south: Double, west: Double, north: Double, east: Double): List<Address> =
            getFromLocationName(name, places.size).filter { it.latitude in south..north && it.longitude in west..east }.take(max)

        @Implementation fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
            places.sortedBy { (it.latitude - latitude) * (it.latitude - latitude) + (it.longitude - longitude) * (it.longitude - longitude) }.take(max)
    }

    @Implements(MapView::class)
    class ShadowMapView : ShadowViewGroup() {
        @Implementation fun onCreate(state: Bundle?) = initFactories()
        @Implementation fun onResume() {}
        @Implementation fun onPause() {}
        @Implementation fun onStart() {}
        @Implementation fun onStop() {}
        @Implementation fun onDestroy() {}
        @Implementation fun onLowMemory() {}
        @Implementation fun onSaveInstanceState(state: Bundle?) {}
        @Implementation fun getMapAsync(callback: OnMapReadyCallback) {
            Handler(Looper.getMainLooper()).post { callback.onMapReady(map()) }
        }
    }
}
