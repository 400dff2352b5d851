/*
 * Shows one location on a map card. A LatLng given to newInstance is stored in the arguments and
 * read back in onCreateView, along with any saved copy, into the location field. The MapView in
 * the inflated binding is created there and asked for its map asynchronously; when onMapReady
 * fires, it places a marker at the location and centres the camera on it. Each lifecycle callback
 * is forwarded to the MapView, and tapping the icon image removes the fragment from its activity.
 */
package com.valnonix.mobilebankingkit.ui.lwc.transactiondetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import app.ui.binding.MapCardBinding
import app.resources.DrawableIds

class LocationMapFragment : Fragment(), OnMapReadyCallback {

    private lateinit var binding: MapCardBinding
    private var location: LatLng? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Saved state is read first and the arguments second, so when both hold a location under
        // the key "location", the argument value is the one kept.
        savedInstanceState?.let { state ->
            // The typed getParcelable is only available from API 33
            val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                state.getParcelable("location", LatLng::class.java)
            } else {
                // Before API 33 the value is fetched untyped and cast safely, so a value under the
                // key that is not a LatLng gives null and leaves location unchanged.
                state.getParcelable<Parcelable>("location") as? LatLng
            }
            saved?.let {
                location = it
            }
        }
        arguments?.let { args ->
            val passed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("location", LatLng::class.java)
            } else {
                args.getParcelable<Parcelable>("location") as? LatLng
            }
            passed?.let {
                location = it
            }
        }
        binding = MapCardBinding.inflate(inflater, container, false)
        // The MapView receives the same bundle it wrote into in onSaveInstanceState, before the
        // map is requested.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        return binding.root
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroy() {
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onMapReady(map: GoogleMap) {
        // With no location, no marker is added and the camera is not moved; otherwise the camera
        // jumps to the point at zoom level 14.
        location?.let {
            map.addMarker(MarkerOptions().position(it)
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.mapMarker)))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 14f))
        }
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    /**
     * The location is written under the key that onCreateView reads back, into the same bundle the
     * MapView then writes its own state to.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        location?.let {
            outState.putParcelable("location", it)
        }
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.iconImage.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
    }

    companion object Factory {

        fun newInstance(location: LatLng): LocationMapFragment {
            return LocationMapFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("location", location)
                }
            }
        }
    }
}
