/*
 * Lets the user pick a GPS position on a Google map, and optionally an altitude, a distance with a
 * unit, and an image direction or destination bearing read from the camera's rotation. The inputs
 * arrive in `bundle` as unsigned magnitudes plus reference letters. onCreateView turns them into a
 * signed LatLng, and onMapReady draws it as the marker. Map clicks, marker drags and search
 * results all pass through updateLocation, which redraws the marker and uses hasChanges to decide
 * whether Done is shown. Search text is debounced through SearchHandler, geocoded on a
 * GeocodeThread and handed back to the main thread to fill the result list. Done turns the values
 * back into magnitudes with references and posts them to the shared EditorViewModel.
 */
package app.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.addtags.DialogClickListener
import app.editor.EditorViewModel
import app.exif.model.NamedLocation
import app.main.BaseDialogFragment
import app.storage2.FormatUtils
import app.storage3.StorageViewModel
import ads.RewardListener
import net.garnovan.android.dalbevik.databinding.DialogFragmentMapBinding as MapDialogBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import net.garnovan.android.dalbevik.MainActivity
import net.garnovan.android.dalbevik.PermissionActivity
import net.garnovan.android.dalbevik.R
import java.util.Locale
import kotlin.math.abs

/**
 * Implements every map, camera, marker, location, toolbar and search-view callback itself, so each
 * listener is registered simply as `this`.
 */
class MapPickerDialog : BaseDialogFragment(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
    GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraMoveStartedListener,
    LocationListener, Toolbar.OnMenuItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerDragListener, SearchView.OnQueryTextListener {

    companion object {
        private const val DEFAULT_INDEX = 0
        /**
         * Has the same value as the `what` code that onQueryTextChange posts and SearchHandler
         * treats as a debounced query.
         */
        const val searchWhat = 1
    }

    /**
     * Holds the caller's inputs and must be set before the view is created; otherwise onCreateView
     * falls back to the saved state. onSaveInstanceState copies it back out, so a recreated dialog
     * reopens with the same inputs.
     */
    lateinit var bundle: Bundle
    private lateinit var binding: MapDialogBinding
    @JvmField var googleMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    private var marker: Marker? = null
    @JvmField var locationClient: FusedLocationProviderClient? = null
    /**
     * Created once in onMapLoaded and unregistered in onDestroyView; it is nulled only after a
     * successful removal.
     */
    @JvmField var locationCallback: LocationUpdateCallback? = null
    @JvmField var lastLocation: Location? = null
    lateinit var searchResultAdapter: SearchResultAdapter
    @JvmField var inputMethodManager: InputMethodManager? = null
    private var searchManager: SearchManager? = null
    private var searchThread: Thread? = null
    private lateinit var handler: SearchHandler
    @JvmField var searchView: SearchView? = null

    /**
     * The signed position the dialog opened with, or null when latitude or longitude was absent;
     * hasChanges compares the marker against it.
     */
    private var selectedLatLng: LatLng? = null
    private var enableAltitude = false
    private var enableDirection = false
    private var enableDistance = false
    private var enableBearing = false
    /**
     * Parallel to distanceDescriptions, so a spinner index maps to a key. Both lists are
     * initialized only when distance is enabled, and every read of them sits behind that flag.
     */
    private lateinit var distanceKeys: ArrayList<String>
    private lateinit var distanceDescriptions: ArrayList<String>

    /**
     * Cleared whenever a position is chosen by the opening coordinates, a map click, a marker drag
     * or a search result.
     */
    @JvmField var autoMoveEnabled = true

    private val prefsViewModel: StorageViewModel by activityViewModels()
    /**
     * Kept as a Lazy, so callers go through `.value`; it carries both the map-type picker's answer
     * and this dialog's final result.
     */
    @JvmField val sharedViewModel: Lazy<EditorViewModel> = activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_map, container, false)
        binding = MapDialogBinding.bind(view)
        inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager?

        if (!this::bundle.isInitialized) {
            // A bundle assigned by the caller before showing wins; saved state is used only when
            // none was set, and an empty bundle when neither exists.
            bundle = savedInstanceState ?: Bundle()
        }
        // Bundle.getFloat returns 0 for a missing key, so the containsKey checks keep "absent"
        // apart from a real 0.
        val latitude = if (bundle.containsKey("Key.Lat")) bundle.getFloat("Key.Lat") else null
        val latitudeRef = if (bundle.containsKey("Key.LatRef")) bundle.getString("Key.LatRef") else null
        val longitude = if (bundle.containsKey("Key.Long")) bundle.getFloat("Key.Long") else null
        val longitudeRef = if (bundle.containsKey("Key.LongRef")) bundle.getString("Key.LongRef") else null
        enableAltitude = bundle.getBoolean("Key.Map.EnableAltitude", false)
        enableDirection = bundle.getBoolean("Key.Map.EnableDirection", false)
        enableDistance = bundle.getBoolean("Key.Map.EnableDistance", false)
        enableBearing = bundle.getBoolean("Key.Map.EnableBearing", false)
        if (enableDistance) {
            // The `!!` makes a distance-enabled dialog without both lists fail here.
            distanceKeys = bundle.getStringArrayList("DISTANCE_KEY")!!
            distanceDescriptions = bundle.getStringArrayList("DISTANCE_DESC")!!
        }
        // Only "S" and "W" flip the sign, so a missing or other reference counts as positive. For
        // example, Lat 33.5 with "S" and Long 151.2 with "E" give LatLng(-33.5, 151.2).
        selectedLatLng = if (latitude != null && longitude != null) {
            LatLng(latitude.toDouble() * (if (latitudeRef == "S") -1 else 1),
                longitude.toDouble() * (if (longitudeRef == "W") -1 else 1))
        } else null

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Create UI
        bundle.getString("Key.TagName")?.let { binding.toolbarMap.title = it }
        binding.toolbarMap.inflateMenu(R.menu.menu_map_dialog)
        binding.toolbarMap.setNavigationOnClickListener { dismiss() }
        binding.toolbarMap.setOnMenuItemClickListener(this)
        // The delete action appears only when the caller asks for it.
        val showDeleteOption = bundle.getBoolean("Key.MapShowDelete", false)
        binding.toolbarMap.menu.findItem(R.id.action_delete)?.isVisible = showDeleteOption
        binding.fabMapChangeLayer.setOnClickListener {
            val temp = googleMap
            val position = if (temp != null) {
                val cameraPosition = temp.cameraPosition
                val target = cameraPosition.target
                val zoom = cameraPosition.zoom
                "%.5f_%.5f_%.5f".format(Locale.US, target.latitude, target.longitude, zoom)
            } else {
                null
            }
            val fragment = MapTypePickerDialog()
            val args = Bundle()
            // Falls back to 1, the normal map type, when the map is not ready yet.
            args.putInt("Key.MapType", googleMap?.mapType ?: 1)
            args.putString("Key.ReturnKey", "REQ-MAP-TYPE-PICKER")
            fragment.arguments = args
            // Removing earlier observers first keeps repeated taps from stacking observers that
            // would each apply the type and save a position.
            sharedViewModel.value.mapTypeResult.removeObservers(viewLifecycleOwner)
            sharedViewModel.value.mapTypeResult.observe(viewLifecycleOwner, Observer<Any> {
                // The picker may answer with a String or a Number; any other type fails the cast.
                googleMap?.mapType = if (it is String) it.toInt() else (it as Number).toInt()
                if (position != null) {
                    // Saves the camera position captured when the button was tapped, not the
                    // current one.
                    prefsViewModel.prefs.edit().putString("Pref.LastOpenedMapPosition", position).apply()
                }
            })
            // The picker is added over the activity's container and put on the back stack, so Back
            // closes it.
            requireActivity().supportFragmentManager.beginTransaction().addToBackStack(null)
                .add(R.id.fragment_container_view, fragment, null)
                .commit()
        }
        val menuItem = binding.toolbarMap.menu.findItem(R.id.action_search)
        val manager = searchManager
        if (menuItem != null && manager != null) {
            // Assumes the search item's action view is a SearchView.
            searchView = menuItem.actionView as SearchView
            val view = searchView!!
            view.queryHint = getString(R.string.map_search_hint)
            view.setSearchableInfo(manager.getSearchableInfo(requireActivity().componentName))
            view.setOnQueryTextListener(this)
            view.addOnAttachStateChangeListener(ViewAttachListener(this))
        }
        // Reuses the map fragment restored with the child fragment manager, so recreation does not
        // add a second map.
        mapFragment = childFragmentManager.findFragmentById(R.id.view_group_map) as SupportMapFragment?
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            childFragmentManager.beginTransaction().apply { add(R.id.view_group_map, mapFragment!!, null) }.commit()
        }
        searchResultAdapter = SearchResultAdapter(activity, ArrayList(), SelectIndexFunction(this))
        binding.viewGroupMapSearchResult.onItemClickListener = SearchResultClickListener(this)
        binding.viewGroupMapSearchResult.onItemLongClickListener = SearchResultLongClickListener(this)
        binding.viewGroupMapSearchResult.adapter = searchResultAdapter
        // Created on the main thread, so Looper.myLooper() is the main looper and results posted
        // from GeocodeThread are handled on the UI thread.
        handler = SearchHandler(this, searchResultAdapter)
        if (enableAltitude) {
            // The field shows altitude signed, with reference "1" as negative. For example, 12.5
            // with "1" shows "-12.5"; with no stored altitude it shows "0.0".
            val _altitude = if (bundle.containsKey("GPSAltitude")) bundle.getFloat("GPSAltitude") else 0F
            val altitudeRef = bundle.getString("GPSAltitudeRef")
            binding.textInputEditText.setText((_altitude * (if (altitudeRef == "1") -1 else 1)).toString())
            binding.textInputEditText.addTextChangedListener(SearchTextWatcher(this))
            binding.textInputLayout.visibility = View.VISIBLE
        }
        if (enableDistance) {
            binding.textInputEditTextDistance.setText(bundle.getFloat("GPSDestDistance", 0F).toString())
            binding.textInputEditTextDistance.addTextChangedListener(SearchQueryWatcher(this))
            binding.spinnerDistance.visibility = View.VISIBLE
            binding.spinnerDistance.onItemSelectedListener = SpinnerSelectionListener(this)
            binding.spinnerDistance.adapter = ArrayAdapter(binding.spinnerDistance.context, android.R.layout.simple_spinner_item, distanceDescriptions)
                .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            // Finds the stored unit's position among the keys. With keys [a, b, c], ref "b" gives
            // 1; an unknown ref leaves i at 3, which equals the size, so it becomes 0.
            val selectedIndex = bundle.getString("GPSDestDistanceRef")?.let {
                var i = 0
                for (key in distanceKeys) {
                    if (key == it) break
                    else i++
                }
                // An unknown unit falls back to the first entry
                if (i < distanceKeys.size) i else 0
            } ?: 0
            binding.spinnerDistance.setSelection(selectedIndex)
            binding.viewGroupDistance.visibility = View.VISIBLE
        }
        // Direction takes precedence over bearing; when neither is enabled, all three direction
        // views are removed from the layout.
        if (enableDirection) {
            binding.textViewDirectionLabel.text = getString(R.string.direction)
        } else if (!enableBearing) {
            binding.textViewMapDirection.visibility = View.GONE
            binding.textViewDirection.visibility = View.GONE
            binding.textViewDirectionLabel.visibility = View.GONE
        } else {
            binding.textViewDirectionLabel.text = getString(R.string.bearing)
        }

        // Check permissions
        val requestedPermissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // Enters only when the permission check does not come back empty: a permission is missing,
        // or the activity is absent or yields no list.
        if ((activity as PermissionActivity?)?.requestMissingPermissions(requestedPermissions)?.isEmpty() != true) {
            val parentActivity = activity as PermissionActivity?
            if (parentActivity != null) {
                // The listener is installed before the request is made, so it is in place when the
                // activity reports the answer.
                parentActivity.resultListener = object : MainActivity.ItemsCallback { override fun onItemsReady(items: ArrayList<*>) {
                    // The activity hands back one entry per permission still missing.
                    LocationPermissionListener(this@MapPickerDialog).onItemsReady(items)
                    val reqId = 1
                    // Any returned entry marks the single requested permission as denied; an empty
                    // list means it was granted.
                    val deniedPermissions = if (items.isEmpty()) emptyList() else requestedPermissions
                    val grantedPermissions = requestedPermissions - deniedPermissions
                    if (reqId == 1) {
                        if (grantedPermissions.isNotEmpty()) {
                            // After a grant, the last known location is fetched. If the map is not
                            // ready, it is requested now. If the map is ready but there is neither
                            // a location nor an opening position, the camera goes to the stored
                            // position instead.
                            locationClient?.lastLocation?.addOnSuccessListener {
                                lastLocation = it
                                if (googleMap == null) {
                                    binding.viewGroupMapLoading.visibility = View.VISIBLE
                                    mapFragment!!.getMapAsync(this@MapPickerDialog)
                                } else if (lastLocation == null && selectedLatLng == null) {
                                    // Only the first two parts are used, and the stored zoom is
                                    // replaced by 1. For example, "48.85660_2.35220_13.00000"
                                    // moves to (48.8566, 2.3522); unparseable parts become 0.0.
                                    val prevLatLng = prefsViewModel.prefs.getString("Pref.LastOpenedMapPosition", "0_0_2")!!.split("_").let {
                                        LatLng(((it[0].toDoubleOrNull() ?: 0.0)), (it[1].toDoubleOrNull() ?: 0.0))
                                    }
                                    googleMap?.moveCamera(CameraUpdateFactory.newLatLng(prevLatLng))
                                    googleMap?.animateCamera(CameraUpdateFactory.zoomTo(1F))
                                }
                            }
                        }
                        if (deniedPermissions.isNotEmpty()) {
                            Toast.makeText(activity, getString(R.string.permission_denied, deniedPermissions.joinToString { it }), Toast.LENGTH_SHORT).show()
                        }
                    }
                } }
                val missingPermissions = parentActivity.requestMissingPermissions(requestedPermissions)
                // The missing list is handed to the activity, and the system dialog with request
                // code 1 opens only when something is missing.
                parentActivity.pendingPermissions = missingPermissions
                if (missingPermissions.isNotEmpty()) {
                    ActivityCompat.requestPermissions(parentActivity, requestedPermissions.toTypedArray(), 1)
                }
            }
        }

        // The loading view stays visible until onMapReady hides it.
        if (mapFragment != null && googleMap == null) {
            binding.viewGroupMapLoading.visibility = View.VISIBLE
            mapFragment!!.getMapAsync(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the once-per-second location updates; any exception from the removal is ignored.
        if (locationClient != null && locationCallback != null) {
            try {
                locationClient!!.removeLocationUpdates(locationCallback!!)
                locationCallback = null
            } catch (e: Exception) {}
        }
        // Cancels the running lookup and drops any queued query (1) or result (2), so no later
        // message reaches views that no longer exist.
        cancelSearchThread()
        handler.removeMessages(1)
        handler.removeMessages(2)
        try {
            if (googleMap != null) {
                val cameraPosition = googleMap!!.cameraPosition
                val target = cameraPosition.target
                val zoom = cameraPosition.zoom
                // Saves the camera in the same "lat_lng_zoom" form that the permission callback
                // reads back.
                val position = String.format(Locale.US, "%.5f_%.5f_%.5f", target.latitude, target.longitude, zoom)
                prefsViewModel.prefs.edit().putString("Pref.LastOpenedMapPosition", position).apply()
            }
        } catch (e: Exception) {}
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapFragment?.onLowMemory()
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        binding.viewGroupMapLoading.visibility = View.GONE
        // Must be set before updateLocation runs, because updateLocation adds the marker through
        // this map.
        this.googleMap = googleMap
        googleMap.setOnMapLoadedCallback(this)
        googleMap.setOnMapClickListener(this)
        googleMap.setOnMarkerDragListener(this)
        googleMap.setOnCameraMoveListener(this)
        googleMap.setOnCameraMoveStartedListener(this)
        googleMap.setOnCameraMoveCanceledListener(this)
        googleMap.setOnCameraIdleListener(this)
        // The coordinates the dialog opened with are shown as the marker, with their direction.
        selectedLatLng?.let {
            // The device's position must not pull the camera away from the tag's.
            autoMoveEnabled = false
            // Opens at zoom 13 with no tilt, rotated to the stored image direction when direction
            // is enabled and to the destination bearing otherwise; an absent key reads as 0.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(it, 13f, 0f, bundle.getFloat(if (enableDirection) "GPSImgDirection" else "GPSDestBearing"))))
            updateLocation(it)
        }
    }

    /**
     * Keeps the shown angle in step with the camera while the user rotates the map.
     */
    override fun onCameraMove() {
        updateBearingText()
    }

    /**
     * The camera's bearing is part of the result, so the change check runs once movement has
     * settled.
     */
    override fun onCameraIdle() {
        setDoneVisible(hasChanges())
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Done stays hidden while the camera moves, so a half-finished rotation cannot be
        // submitted.
        setDoneVisible(false)
    }

    /**
     * A cancelled move ends like an idle camera, so the same change check runs.
     */
    override fun onCameraMoveCanceled() {
        setDoneVisible(hasChanges())
    }

    override fun onMapLoaded() {
        // The client and the callback are created once and reused if the map loads again.
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        }
        if (locationCallback == null) {
            locationCallback = LocationUpdateCallback(this)
        }
        try {
            // Without an opening position, the camera centres on the last known location at zoom
            // 13; a null location centres on (0, 0).
            locationClient!!.lastLocation.addOnSuccessListener(RewardListener { loc ->
                lastLocation = loc as Location?
                if (selectedLatLng == null) {
                    val position = LatLng(lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)
                    googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(position))
                    googleMap!!.animateCamera(CameraUpdateFactory.zoomTo(13f))
                }
            }).addOnCompleteListener { }
            // Asks for high-accuracy fixes every 1000 ms, delivered on the main looper; any
            // exception in this block is swallowed and the camera stays put.
            locationClient!!.requestLocationUpdates(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build(), locationCallback!!, Looper.getMainLooper())
        } catch (e: Exception) {}
    }

    /**
     * A tap moves the marker there and hides the keyboard; setSearchResultsVisible(true) hides and
     * empties the result list.
     */
    override fun onMapClick(latLng: LatLng) {
        autoMoveEnabled = false
        if (searchView != null) {
            inputMethodManager!!.hideSoftInputFromWindow(searchView!!.windowToken, 0)
        }
        setSearchResultsVisible(true)
        updateLocation(latLng)
        googleMap!!.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    /**
     * Each fix delivered here recentres the camera at zoom 13; the marker is not moved.
     */
    override fun onLocationChanged(location: Location) {
        val position = LatLng(location.latitude, location.longitude)
        googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(position))
        googleMap!!.animateCamera(CameraUpdateFactory.zoomTo(13f))
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    /**
     * Dragging counts as a manual choice, just like a tap.
     */
    override fun onMarkerDragStart(marker: Marker) {
        autoMoveEnabled = false
        if (searchView != null) {
            inputMethodManager!!.hideSoftInputFromWindow(searchView!!.windowToken, 0)
        }
        setSearchResultsVisible(true)
    }

    /**
     * The final drop position goes through updateLocation, which redraws the marker and rechecks
     * Done.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        googleMap!!.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        updateLocation(marker.position)
    }

    override fun onMarkerDrag(marker: Marker) {}

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // Confirms the delete before anything is removed; Cancel just closes the prompt.
            R.id.action_delete -> {
                val tagName = bundle.getString("Key.TagName") ?: getString(R.string.gps_location)
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.app_name)
                    .setMessage(getString(R.string.msg_tag_delete_confirmation, tagName))
                    .setPositiveButton(android.R.string.ok, DialogClickListener(this, 2))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
                true
            }
            R.id.action_done -> {
                // ReqId, TableName and Position are echoed back so the receiver can route the
                // result.
                val result = Bundle()
                result.putString("Key.ReqId", bundle.getString("Key.ReqId"))
                result.putString("Key.TableName", bundle.getString("Key.TableName"))
                result.putInt("Key.Position", bundle.getInt("Key.Position"))
                // Coordinates are written as magnitude plus reference. For example, a marker at
                // (-33.5, 151.2) gives Lat 33.5 "S" and Long 151.2 "E"; with no marker, no
                // coordinates are written.
                marker?.let { m ->
                    result.putDouble("Key.Lat", abs(m.position.latitude))
                    result.putString("Key.LatRef", if (m.position.latitude < 0) "S" else "N")
                    result.putDouble("Key.Long", abs(m.position.longitude))
                    result.putString("Key.LongRef", if (m.position.longitude < 0) "W" else "E")
                }
                if (enableAltitude) {
                    // Altitude is written when the field parses and either an altitude existed
                    // before or the value is nonzero, so an untouched 0 is not added. For example,
                    // "-12.5" gives 12.5 with ref "1".
                    binding.textInputEditText.text?.toString()?.toDoubleOrNull()?.toFloat()?.takeIf { bundle.containsKey("GPSAltitude") || it != 0F }?.let {
                        result.putFloat("GPSAltitude", Math.abs(it))
                        result.putString("GPSAltitudeRef", if (it < 0) "1" else "0")
                    }
                }
                if (enableDistance) {
                    // Same rule as altitude; the unit comes from the spinner index and is written
                    // whenever that index has a key.
                    binding.textInputEditTextDistance.text?.toString()?.toDoubleOrNull()?.toFloat()?.takeIf { bundle.containsKey("GPSDestDistance") || it != 0F }?.let {
                        result.putFloat("GPSDestDistance", abs(it))
                    }
                    val selectedIndex = binding.spinnerDistance.selectedItemPosition
                    distanceKeys.getOrNull(selectedIndex)?.let { result.putString("GPSDestDistanceRef", it) }
                }
                // The bearing goes through the format_bearing string and is parsed back, so the
                // stored value has that format's precision; text that does not parse gives 0.
                val _bearing = getString(R.string.format_bearing, googleMap?.cameraPosition?.bearing ?: 0F).toFloatOrNull() ?: 0F
                // Direction wins over bearing, and both are written with reference "T".
                if (enableDirection && (bundle.containsKey("GPSImgDirection") || _bearing != 0F)) {
                    result.putFloat("GPSImgDirection", _bearing)
                    result.putString("GPSImgDirectionRef", "T")
                } else if (enableBearing && (bundle.containsKey("GPSDestBearing") || _bearing != 0F)) {
                    result.putFloat("GPSDestBearing", _bearing)
                    result.putString("GPSDestBearingRef", "T")
                }
                // postValue hands the result over and the dialog closes; dismissAllowingStateLoss
                // avoids failing when state has already been saved.
                sharedViewModel.value.mapResult.postValue(result)
                dismissAllowingStateLoss()
                true
            }
            else -> false
        }
    }

    /**
     * Checks run in order — altitude, distance value and unit, direction or bearing, then marker
     * position — and each later check runs only while nothing has changed yet.
     */
    fun hasChanges(): Boolean {
        var result = false
        if (enableAltitude) {
            val text = binding.textInputEditText.text?.toString()
            // An empty field counts as unchanged, and any text with no stored value counts as
            // changed. For example, stored 12.5 with ref "1" compares as -12.5, so the text
            // "-12.5" is unchanged; unparseable text compares as 0.
            result = if (!text.isNullOrEmpty()) {
                if (bundle.containsKey("GPSAltitude")) {
                    val sourceValue = text.toFloatOrNull() ?: 0F
                    // the field shows the stored magnitude signed by its reference
                    val compValue = bundle.getFloat("GPSAltitude") * (if (bundle.getString("GPSAltitudeRef") == "1") -1 else 1)
                    sourceValue != compValue
                } else true
            } else false
        }
        if (!result && enableDistance) {
            val text = binding.textInputEditTextDistance.text?.toString()
            result = if (!text.isNullOrEmpty()) {
                if (bundle.containsKey("GPSDestDistance")) {
                    val sourceValue = text.toFloatOrNull() ?: 0F
                    val compValue = bundle.getFloat("GPSDestDistance")
                    sourceValue != compValue
                } else true
            } else false
            // Differing units mark a change even when the distance matches. With no stored unit,
            // the ref is null, so any selected key counts as a change.
            val refKey = bundle.getString("GPSDestDistanceRef")
            val selectedKey = distanceKeys.getOrNull(binding.spinnerDistance.selectedItemPosition)
            if (selectedKey != refKey) result = true
        }
        result = if (!result && enableDirection) {
            // Without a map, the stored value is compared with itself and counts as unchanged.
            val current = googleMap?.cameraPosition?.bearing ?: bundle.getFloat("GPSImgDirection")
            current != bundle.getFloat("GPSImgDirection")
        } else if (!result && enableBearing) {
            val current = googleMap?.cameraPosition?.bearing ?: bundle.getFloat("GPSDestBearing")
            current != bundle.getFloat("GPSDestBearing")
        } else {
            result
        }
        if (!result) {
            // A marker with no opening position always counts as changed, because the null-safe
            // reads return null.
            marker?.let { m ->
                val position = m.position
                result = position.latitude != selectedLatLng?.latitude || position.longitude != selectedLatLng?.longitude
            }
        }
        return result
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Every call cancels the running lookup and the queued query, so only text left alone for
        // 700 ms is geocoded. Typing "Par", "Pari", "Paris" quickly leads to one lookup, for
        // "Paris".
        val typed = newText.trim { it <= ' ' }
        cancelSearchThread()
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
        if (typed.isEmpty()) {
            // Clearing the text hides and empties the result list.
            setSearchResultsVisible(true)
        } else {
            setSearchResultsVisible(false)
            val message = handler.obtainMessage(1)
            message?.obj = typed
            handler.sendMessageDelayed(message, 700)
        }
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false leaves the submit to the SearchView's default handling; lookups come
        // only from text changes.
        return false
    }

    /**
     * Moves the marker to the chosen result and zooms in close (17); any exception while reading
     * the result's location returns false.
     */
    fun onSearchResultSelected(index: Int): Boolean {
        autoMoveEnabled = false
        val selectedItem = searchResultAdapter.items[index]
        try {
            val location = selectedItem.location
            updateLocation(location)
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 17f))
            return true
        } catch (e: Exception) {}
        return false
    }

    fun updateLocation(position: LatLng) {
        // Removing the old marker first keeps exactly one marker on the map.
        marker?.remove()
        val coordinateString = getString(R.string.format_coordinates, position.latitude, position.longitude)
        binding.textViewCoordinates.text = coordinateString
        val dms = getString(
            R.string.format_dms,
            FormatUtils.formatDms(position.latitude, true),
            FormatUtils.formatDms(position.longitude, false)
        )
        // Needs the map to be ready. The marker is draggable, so onMarkerDragEnd can move it
        // again.
        marker = googleMap!!.addMarker(MarkerOptions().position(position)
                .title(bundle.getString("Key.DisplayName") ?: "")
                .snippet(dms)
                .draggable(true))
        updateBearingText()
        // Done visibility is rechecked after every marker change.
        setDoneVisible(hasChanges())
    }

    /**
     * Only interrupts a thread that is still alive and not already interrupted.
     */
    fun cancelSearchThread() {
        val thread = searchThread
        if (thread != null && thread.isAlive) {
            if (!thread.isInterrupted) {
                thread.interrupt()
            }
        }
    }

    // true hides the result list and clears it, false shows it
    fun setSearchResultsVisible(visible: Boolean) {
        if (visible) {
            // Acts only when the visibility actually changes, so repeated calls do not clear the
            // list again.
            if (binding.viewGroupMapSearchResult.visibility != View.GONE) {
                binding.viewGroupMapSearchResult.visibility = View.GONE
                searchResultAdapter.items.clear()
                searchResultAdapter.notifyDataSetChanged()
            }
        } else {
            if (binding.viewGroupMapSearchResult.visibility != View.VISIBLE) {
                binding.viewGroupMapSearchResult.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Scans the toolbar menu for the Done item and stops at the first match.
     */
    fun setDoneVisible(visible: Boolean) {
        val menu = binding.toolbarMap.menu
        for (i in 0 until menu.size()) {
            val menuItem = binding.toolbarMap.menu.getItem(i)
            if (menuItem.itemId == R.id.action_done) {
                menuItem.isVisible = visible
                break
            }
        }
    }

    fun updateBearingText() {
        // Needs the map to be ready; the text is written only when direction or bearing is
        // enabled.
        val bearing = getString(R.string.format_degree, googleMap!!.cameraPosition.bearing)
        if (enableDirection || enableBearing) {
            binding.textViewMapDirection.text = bearing
            binding.textViewDirection.text = bearing
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only the opening inputs, not the current marker or fields.
        outState.putAll(bundle)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Bound to the looper of the thread that creates it. Code 1 starts a lookup and code 2
     * delivers its results.
     */
    class SearchHandler(val dialogFragment: MapPickerDialog, val adapter: SearchResultAdapter?): Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // The new thread is stored so the next query or onDestroyView can cancel it.
                    dialogFragment.let { fragment ->
                        fragment.cancelSearchThread()
                        val query = msg.obj.toString()
                        GeocodeThread(fragment, query).also {
                            it.start()
                            fragment.searchThread = it
                        }
                    }
                }
                2 -> {
                    val obj = msg.obj
                    // The list is taken as GeocodeThread sent it; null or empty clears the
                    // adapter.
                    val data = if (obj != null) obj as MutableList<NamedLocation> else null
                    if (data.isNullOrEmpty()) {
                        adapter?.items?.clear()
                    } else {
                        // The adapter takes the thread's list itself as its items.
                        adapter?.items = data
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A query of the form "lat,lng" also becomes a result of its own, placed first. "48.85,2.35"
     * gives (48.85, 2.35); "Paris" has one part and "a,b" fails to parse, so both give no such
     * entry.
     */
    class GeocodeThread(val dialogFragment: MapPickerDialog, private val location: String): Thread() {
        override fun run() {
            var geocodedPosition: LatLng? = null
            try {
                val geoCoordinates = location.split(",".toRegex()).toTypedArray()
                if (geoCoordinates.size == 2) {
                    val geoLat = geoCoordinates[0].toDouble()
                    val geoLng = geoCoordinates[1].toDouble()
                    geocodedPosition = LatLng(geoLat, geoLng)
                }
            } catch (ex: Exception) {}
            val found = ArrayList<NamedLocation>()
            // A dialog closed before this thread got here has no context left: nothing to look up
            val geocoder = Geocoder(dialogFragment.context ?: return, Locale.getDefault())
            try {
                // From API 33, the listener form delivers addresses through a callback; older
                // versions block this thread. Both ask for at most 5 results.
                if (Build.VERSION.SDK_INT >= 33) {
                    geocoder.getFromLocationName(location, 5) { addresses ->
                        found.addAll(buildAddresses(geocodedPosition, ArrayList<Address>(addresses)))
                        sendResults(found)
                    }
                } else {
                    // The blocking call may return null, which is treated as no addresses.
                    val addresses = geocoder.getFromLocationName(location, 5)
                    found.addAll(buildAddresses(geocodedPosition, ArrayList<Address>().apply { if (addresses != null) addAll(addresses) }))
                    sendResults(found)
                }
            } catch (ex: Exception) {
                // Without a geocoder a typed "lat,lng" is still listed.
                sendResults(found.ifEmpty { buildAddresses(geocodedPosition, ArrayList()) })
            }
        }

        /**
         * Any result still queued is dropped, so only the newest list waits to be delivered on the
         * main thread.
         */
        fun sendResults(data: List<NamedLocation>) {
            val handler = dialogFragment.handler
            if (handler.hasMessages(2)) handler.removeMessages(2)
            val message = handler.obtainMessage(2)
            message?.obj = data
            handler.sendMessage(message)
        }

        /**
         * Prepends the typed coordinate, labelled with the raw query, to the passed list. Each
         * label joins the non-null featureName, subAdminArea, subLocality, locality and adminArea
         * with ", ", and the trailing separator is cut. For example, "Tower" and "Paris" give
         * "Tower, Paris"; all-null parts give an empty label.
         */
        fun buildAddresses(geocodedPosition: LatLng?, geocodedFound: ArrayList<Address>): ArrayList<NamedLocation> {
            var found: ArrayList<NamedLocation> = ArrayList()
            if (geocodedPosition != null) {
                try {
                    val address = Address(Locale.getDefault())
                    address.featureName = location
                    address.latitude = geocodedPosition.latitude
                    address.longitude = geocodedPosition.longitude
                    geocodedFound.add(0, address)
                } catch (exx: Exception) {}
            }
            if (geocodedFound.isNotEmpty()) {
                found = ArrayList(geocodedFound.size)
                for (e in geocodedFound) {
                    val addressText = StringBuilder()
                    if (e.featureName != null) {
                        addressText.append(e.featureName).append(", ")
                    }
                    if (e.subAdminArea != null) {
                        addressText.append(e.subAdminArea).append(", ")
                    }
                    if (e.subLocality != null) {
                        addressText.append(e.subLocality).append(", ")
                    }
                    if (e.locality != null) {
                        addressText.append(e.locality).append(", ")
                    }
                    if (e.adminArea != null) {
                        addressText.append(e.adminArea).append(", ")
                    }
                    if (addressText.isNotEmpty()) addressText.delete(addressText.length - ", ".length, addressText.length)
                    val position = LatLng(e.latitude, e.longitude)
                    found.add(NamedLocation(addressText.toString(), position))
                }
            }
            return found
        }
    }
}
