package app.map

import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.editor.EditorViewModel
import com.google.android.gms.maps.model.LatLng
import net.garnovan.android.dalbevik.PermissionActivity
import net.garnovan.android.dalbevik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The map picker as the editor opens it for a GPS location tag (TagActionHandler: Float lat/long with refs),
 * in a PermissionActivity (the app's application, which BaseActivity needs).
 */
@RunWith(RobolectricTestRunner::class)
class MapPickerDialogTest {
    private lateinit var editorViewModel: EditorViewModel

    private fun open(): MapPickerDialog {
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        // the activity's container, where the map-type picker is added
        activity.setContentView(android.widget.FrameLayout(activity).apply { id = R.id.fragment_container_view })
        editorViewModel = ViewModelProvider(activity)[EditorViewModel::class.java]
        val dialog = MapPickerDialog()
        dialog.bundle = Bundle().apply {
            putString("Key.ReqId", "5_CUSTOM_GPS_TAG_LOCATION")
            putString("Key.TableName", "GPS::Main")
            putInt("Key.Position", 3)
            putBoolean("Key.MapShowDelete", true)
            putBoolean("Key.Map.EnableAltitude", true)
            putBoolean("Key.Map.EnableDirection", true)
            putFloat("Key.Lat", 10.5f)
            putString("Key.LatRef", "S")
            putFloat("Key.Long", 20.25f)
            putString("Key.LongRef", "E")
        }
        dialog.show(activity.supportFragmentManager, "map")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    private fun MapPickerDialog.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun searchingLatLngAndPickingTheResultReturnsItWithItsRefs() {
        val dialog = open()
        // The tag's position is the marker.
        assertEquals("-10.500000, 20.250000", dialog.text(R.id.text_view_coordinates))

        dialog.searchView!!.setQuery("48.8584,2.2945", false)
        val deadline = System.currentTimeMillis() + 10_000
        while (dialog.searchResultAdapter.count == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals(LatLng(48.8584, 2.2945), dialog.searchResultAdapter.items[0].location)
        dialog.searchResultAdapter.getView(0, null, null).performClick()
        assertEquals("48.858400, 2.294500", dialog.text(R.id.text_view_coordinates))

        val toolbar = requireNotNull(dialog.view).findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_map)
        toolbar.menu.performIdentifierAction(R.id.action_done, 0)
        ShadowLooper.idleMainLooper()
        val result = editorViewModel.mapResult.value!!
        assertEquals("5_CUSTOM_GPS_TAG_LOCATION", result.getString("Key.ReqId"))
        assertEquals("GPS::Main", result.getString("Key.TableName"))
        assertEquals(3, result.getInt("Key.Position"))
        assertEquals(48.8584, result.getDouble("Key.Lat"), 1e-9)
        assertEquals("N", result.getString("Key.LatRef"))
        assertEquals(2.2945, result.getDouble("Key.Long"), 1e-9)
        assertEquals("E", result.getString("Key.LongRef"))
        // Altitude and direction were never touched, so they are not written.
        assertFalse(result.containsKey("GPSAltitude"))
        assertFalse(result.containsKey("GPSImgDirection"))
    }

    @Test
    fun deleteAfterConfirmationReturnsADeletedResult() {
        val dialog = open()
        val toolbar = requireNotNull(dialog.view).findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_map)
        toolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val result = editorViewModel.mapResult.value!!
        assertTrue(result.getBoolean("Key.MapTagDeleted"))
        assertEquals("5_CUSTOM_GPS_TAG_LOCATION", result.getString("Key.ReqId"))
        assertEquals(3, result.getInt("Key.Position"))
    }

    @Test
    fun theMapTypePickerSetsTheMapType() {
        val dialog = open()
        dialog.requireView().findViewById<android.view.View>(R.id.fab_map_change_layer).performClick()
        ShadowLooper.idleMainLooper()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.listView.performItemClick(null, 1, 1L)
        ShadowLooper.idleMainLooper()
        assertEquals(2, dialog.googleMap!!.mapType)
        assertFalse(picker.isShowing)
    }
}
