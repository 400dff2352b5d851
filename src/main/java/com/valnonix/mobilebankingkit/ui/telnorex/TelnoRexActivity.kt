/*
 * Shows bank locations on a Google map and in a list tab, both fed by the view model's location
 * flow. Once the map is ready it checks location permission and, if granted, asks for the last
 * known device location. A real fix, a missing fix, a failed request or a denied permission each
 * place the camera on the device or a default point, then ask the view model to load locations
 * near lastLocation for the current query. Each Success state replaces the shared locations list,
 * which feeds both the adapter and the markers. Every marker's title is its index in that list,
 * which is how info windows and taps find their entry.
 */
package com.valnonix.mobilebankingkit.ui.telnorex

import analytics.AnalyticsTracker
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.model.locator.SQLLiteLocation
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import app.ui.binding.TabbedListBinding
import app.auth.SearchViewUtils
import app.auth.createViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.locator.list.LocationAdapter
import telnorex.TelnoRexViewModel
import telnorex.ViewMode
import app.logging.Logger2
import androidx.core.app.ActivityCompat
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.ResourceIdsPrimary
import app.resources.ResourceIdsSecondary
import app.resources.ViewIds2
import app.util.nullIfBlank
import app.util.setBottomInsetPadding
import app.util.setVisible

/**
 * Implements the map and search callbacks itself, so the map instance and all search text arrive
 * directly in this activity.
 */
class TelnoRexActivity : BaseActivity(), OnMapReadyCallback, SearchView.OnQueryTextListener {

    private lateinit var viewBinding: TabbedListBinding

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var map: GoogleMap
    /**
     * Becomes true once fine or coarse permission is granted; until then fetchLastLocation does
     * nothing.
     */
    private var hasLocationPermission = false
    /**
     * Holds the device fix or the default point, and is null until one of them is set; it is sent
     * with every load and query and attached to the details intent from the map.
     */
    private var lastLocation: Location? = null
    private lateinit var adapter: LocationAdapter
    /**
     * Latest search text, null before any search; it also decides whether markers refit the camera
     * and which empty message is shown.
     */
    private var query: String? = null
    private val viewModel: TelnoRexViewModel by viewModels {
        createViewModelFactory {
            TelnoRexViewModel(
                ServiceLocator.getErrorHandler()
            )
        }
    }
    /**
     * Mirrors the last Success data; marker titles index into it, so it must change together with
     * the markers.
     */
    private val locations = arrayListOf<SQLLiteLocation>()

    override fun getScreenName(): String {
        return getString(ResourceIds.locate_us_title)
    }

    companion object {
        /**
         * Only results carrying this code are handled here; other codes go to the superclass.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 99
        /**
         * Extra key under which TelnoRexDetailsActivity receives the chosen location.
         */
        private const val LOCATION = "location"
        private const val PERMISSION_LOCATION_FINE = "android.permission.ACCESS_FINE_LOCATION"
        private const val PERMISSION_LOCATION_COARSE = "android.permission.ACCESS_COARSE_LOCATION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = TabbedListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val mapFragment =
            supportFragmentManager.findFragmentById(ViewIds2.locate_us_map) as SupportMapFragment
        // The map arrives asynchronously, so map stays uninitialized until onMapReady even though
        // collection starts below in subscribeUi.
        mapFragment.getMapAsync(this)

        viewBinding.content.setBottomInsetPadding()

        // List taps go to onItemClick, which sends the location unchanged, without the myLocation
        // copy made on the map path.
        adapter = LocationAdapter(::onItemClick)
        viewBinding.list.apply {
            layoutManager = LinearLayoutManager(this@TelnoRexActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@TelnoRexActivity.adapter
        }

        // The map tab is added first, matching the MAP_VIEW default of viewMode.
        viewBinding.tabs.apply {
            addTab(getString(ViewMode.MAP_VIEW.value), ::showMapView)
            addTab(getString(ViewMode.LIST_VIEW.value), ::showListView)
        }

        subscribeUi()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.locate_us_menu, menu)
        val searchView = menu.findItem(ViewIds2.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setIconifiedByDefault(true)
        // Opening the search field recentres the camera on lastLocation at a wide zoom.
        searchView.setOnSearchClickListener { view -> moveToCurrentLocation(view) }
        SearchViewUtils.configure(searchView)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        Logger2.debug("On map ready called.")
        map = googleMap
        // The permission check runs first so that, when permission is already held, the flag is
        // set before fetchLastLocation reads it; if a dialog is shown, fetchLastLocation does
        // nothing here and onRequestPermissionsResult continues the flow.
        requestLocationPermission()
        setupInfoWindow()
        fetchLastLocation()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        this.query = query
        applyQuery()
        return true
    }

    /**
     * Submit and every text change both re-query the view model; returning true marks the event as
     * handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        this.query = newText
        applyQuery()
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            // After the dialog, either permission must be granted. Otherwise the map falls back to
            // the default location and the list loads from there.
            LOCATION_PERMISSION_REQUEST_CODE -> if (
                ContextCompat.checkSelfPermission(this, PERMISSION_LOCATION_FINE) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, PERMISSION_LOCATION_COARSE) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                hasLocationPermission = true
                fetchLastLocation()
            } else {
                moveToDefaultLocation()
                // lastLocation here is the default point that moveToDefaultLocation just set.
                viewModel.loadLocationList(query, lastLocation)
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun collectLocationsFlow(scope: CoroutineScope) {
        scope.launch {
            viewModel.locations.collect { state ->
                when (state) {
                    is LoadState.Success -> {
                        // The empty message appears only in list view; in map view it stays hidden
                        // even for an empty result.
                        updateEmptyState(viewMode == ViewMode.LIST_VIEW && state.data.isNullOrEmpty())
                        // The list is refilled in place, so marker index titles set by
                        // updateMarkers point into this same data.
                        locations.clear()
                        locations.addAll(state.data.orEmpty())
                        updateAdapter(locations)
                        // Until onMapReady assigns map, only the list is refreshed for a state.
                        if (::map.isInitialized) updateMarkers(locations)
                    }

                    is LoadState.Error -> {
                        // A NullPointerException is shown as a plain message, and nothing at all
                        // if it has no message; any other error goes to showError.
                        if (state.error is NullPointerException) {
                            state.error.message?.let { showMessage(it) }
                        } else {
                            showError(state.error)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun setupInfoWindow() {
        // The whole window is built in getInfoWindow, so getInfoContents returns null.
        map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {

            override fun getInfoWindow(marker: Marker): View {
                AnalyticsTracker.instance.trackEvent("Locator", "Marker tapped", null)
                val view: View = layoutInflater.inflate(ResourceIdsPrimary.locate_us_info_window, null)
                try {
                    // The title holds the list index: title "3" reads locations[3]. A null or
                    // non-numeric title leaves the inflated layout with its default texts.
                    marker.title
                        ?.toInt()
                        ?.let { locations[it] }
                        ?.let {
                            view.findViewById<TextView>(ViewIds2.info_window_title)!!.text =
                                it.title.nullIfBlank() ?: it.street
                            view.findViewById<TextView>(ViewIds2.info_window_address)!!.text =
                                it.Address
                        }
                } catch (ignored: NumberFormatException) {
                }
                return view
            }

            override fun getInfoContents(marker: Marker): View? = null
        })
        map.setOnInfoWindowClickListener(::onInfoWindowClick)
    }

    private fun fetchLastLocation() {
        // Without permission nothing is requested; a SecurityException is only logged, and then no
        // load is requested.
        try {
            if (hasLocationPermission) {
                fusedLocationProviderClient.lastLocation.addOnCompleteListener(::onLastLocationComplete)
            }
        } catch (securityException: SecurityException) {
            Logger2.debug("Exception: " + securityException.message)
        }
    }

    private fun requestLocationPermission() {
        // The dialog appears only when neither permission is held; its answer arrives in
        // onRequestPermissionsResult.
        if (
            ContextCompat.checkSelfPermission(this, PERMISSION_LOCATION_FINE) !=
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, PERMISSION_LOCATION_COARSE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(PERMISSION_LOCATION_FINE, PERMISSION_LOCATION_COARSE),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {
            hasLocationPermission = true
        }
    }

    private fun moveToDefaultLocation() {
        // The default point is parsed from string resources and shown at zoom 14, the same zoom as
        // a real fix.
        lastLocation = Location("").apply {
            latitude = getString(ResourceIds.locate_us_default_latitude).toDouble()
            longitude = getString(ResourceIds.locate_us_default_longitude).toDouble()
        }
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    lastLocation!!.latitude,
                    lastLocation!!.longitude
                ),
                14f
            )
        )
    }

    private fun updateMarkers(locations: List<SQLLiteLocation>) {
        val boundsBuilder = LatLngBounds.Builder()
        // All earlier markers are removed first, so the map shows only the current list.
        map.clear()
        locations.forEachIndexed { index, location ->
            map.addMarker(
                MarkerOptions().apply {
                    title(index.toString())
                    position(LatLng(location.latitude, location.longitude))
                    icon(
                        if (location.isATM) {
                            BitmapDescriptorFactory.fromResource(DrawableIds.ic_marker_atm)
                        } else {
                            BitmapDescriptorFactory.fromResource(DrawableIds.ic_marker_default)
                        }
                    )
                },
            )?.let { boundsBuilder.include(it.position) }
        }
        // The camera fits the markers, with 20 px padding, only for a non-empty search result; the
        // list check also keeps build from running on a builder with no points, which throws.
        // Without a query the camera stays where it is.
        if (!query.isNullOrEmpty() && locations.isNotEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 20))
        }
    }

    private fun updateAdapter(locations: List<SQLLiteLocation>) {
        adapter.submitList(locations)
        // Forces a full redraw after the list is submitted.
        adapter.notifyDataSetChanged()
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        viewBinding.emptyText.apply {
            setVisible(isEmpty)
            // Query "abc" shows the no-search-results text; a null or empty query shows the
            // no-locations text.
            text = query
                .takeIf { !it.isNullOrEmpty() }
                ?.let { getString(ResourceIds.locate_us_no_search_results) }
                ?: getString(ResourceIds.locate_us_no_locations)
        }
    }

    private fun onLastLocationComplete(task: Task<Location>) {
        // A failed task and a task with no cached fix are handled the same way: the my-location
        // button is hidden and the default point is used. In every case the load request at the
        // end runs with the resulting lastLocation.
        if (task.isSuccessful) {
            if (task.result != null) {
                // The my-location layer is enabled only with a real fix.
                map.isMyLocationEnabled = true
                lastLocation = task.result
                lastLocation?.let {
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(it.latitude, it.longitude),
                            14f
                        )
                    )
                }
            } else {
                map.uiSettings.isMyLocationButtonEnabled = false
                moveToDefaultLocation()
            }
        } else {
            map.uiSettings.isMyLocationButtonEnabled = false
            moveToDefaultLocation()
        }
        viewModel.loadLocationList(query, lastLocation)
    }

    private fun applyQuery() {
        // Searches go through queryFromList rather than loadLocationList; their results arrive
        // through the same flow.
        viewModel.queryFromList(query, lastLocation)
    }

    private fun onInfoWindowClick(marker: Marker) {
        showLocationDetails(marker)
    }

    private fun showLocationDetails(marker: Marker) {
        // Uses the same title-to-index lookup as the info window, and attaches lastLocation to the
        // copy as myLocation.
        marker.title
            ?.toInt()
            ?.let { locations[it] }
            ?.let {
                AnalyticsTracker.instance.trackEvent("Locator", "Info pop-up tapped", null)
                Intent(this, TelnoRexDetailsActivity::class.java).apply {
                    putExtra(LOCATION, it.copy(myLocation = lastLocation))
                    startActivity(this)
                }
            }
    }

    private fun onItemClick(location: SQLLiteLocation) {
        Intent(this, TelnoRexDetailsActivity::class.java).apply {
            putExtra(LOCATION, location)
            startActivity(this)
        }
    }

    private fun showMapView() {
        viewMode = ViewMode.MAP_VIEW
        // The map tab shows emptyContainer, hides the list and always hides the empty message.
        viewBinding.emptyContainer.setVisible(true)
        viewBinding.list.setVisible(false)
        updateEmptyState(isEmpty = false)
    }

    private fun showListView() {
        viewMode = ViewMode.LIST_VIEW
        viewBinding.emptyContainer.setVisible(false)
        viewBinding.list.setVisible(true)
        // The list tab shows the empty message only when the shared list is empty.
        updateEmptyState(isEmpty = locations.isEmpty())
    }

    private fun moveToCurrentLocation(v: View) {
        // Uses zoom 3.5, much wider than the 14 used elsewhere; it does nothing while lastLocation
        // is null.
        lastLocation?.let {
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        it.latitude,
                        it.longitude
                    ),
                    3.5f
                )
            )
        }
    }

    private fun subscribeUi() {
        lifecycleScope.launch {
            // Collection restarts each time the lifecycle reaches CREATED and is cancelled on
            // destroy, so it also keeps running while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectLocationsFlow(this)
            }
        }
        // Registers the view model as an observer of this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Read by the collector to decide whether an empty result shows the message; it is only
     * changed by the tab callbacks.
     */
    private var viewMode: ViewMode = ViewMode.MAP_VIEW
}
