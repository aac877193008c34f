/*
 * Shows the map once the fragment delivers it: onCreate wires the close button to finish, puts a
 * new SupportMapFragment into the map frame and asks it for the map, then onMapReady reads the
 * zones and draws them. The zones are read only when the map is ready, not at creation.
 */
package gr.dorvovik.whatsup.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.binding.MapsBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import gr.dorvovik.whatsup.R
import gr.dorvovik.whatsup.models.EventsUnlimitedDataModel
import gr.dorvovik.whatsup.models.GeotificationModel
import gr.dorvovik.whatsup.models.UniversityUnlimitedDataModel

/**
 * The free-data zones on a map, opened from both geolocation screens: a circle for each stored
 * university region and event region, the camera on the first of them.
 */
class MapsActivity : FragmentActivity(), OnMapReadyCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitleText.setText(R.string.free_data_zones_title)
        binding.toolbarCloseButton.setOnClickListener { finish() }
        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout_map_fragment, mapFragment).commit()
        mapFragment.getMapAsync(this)
    }

    /**
     * University regions come first, then each event model's regions in order; a null model or
     * list adds nothing, so 2 university regions plus events holding 1 and 3 regions give 6 zones.
     */
    private fun zones(): List<GeotificationModel> =
        (UniversityUnlimitedDataModel.getUniversityDataModelDetached()?.regions ?: emptyList<GeotificationModel>()) +
            (EventsUnlimitedDataModel().eventDataModelDetached ?: arrayListOf()).flatMap { it.regions ?: emptyList() }

    override fun onMapReady(map: GoogleMap) {
        val zones = zones()
        zones.forEach {
            // The region radius becomes the circle's radius in meters.
            map.addCircle(CircleOptions().center(LatLng(it.latitude, it.longitude)).radius(it.regionRadius.toDouble()))
        }
        // With no zones the camera stays where the map starts; zoom 13 is used otherwise.
        zones.firstOrNull()?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 13f)) }
    }
}
