package net.garnovan.android.dalbevik;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.exif.model.Empty;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that keeps one entry per permission still missing after a permission request.
 */
@SuppressLint("Registered")
public class PermissionActivity extends BaseActivity {

    public ArrayList<Empty> pendingPermissions;
    public MainActivity.ItemsCallback resultListener;

    /** The permissions of the list that are not granted, in the order of the list. */
    public final List<String> getDeniedPermissions(List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Called after a request with code 1 when every asked permission was granted. */
    public void onPermissionGranted() {
    }

    /** Called after a request with code 1 when at least one asked permission was denied. */
    public void onPermissionDenied() {
    }

    /**
     * Returns one placeholder entry per permission not yet granted, in the order of the given
     * list. An empty result means every permission was already held. The list is not stored here;
     * the caller decides whether it becomes pendingPermissions.
     */
    public final ArrayList<Empty> requestMissingPermissions(List<String> permissions) {
        ArrayList<Empty> pendingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                pendingPermissions.add(new Empty());
            }
        }
        return pendingPermissions;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            ArrayList<Empty> pending = this.pendingPermissions;
            // Pruning runs only when there is a non-null, non-empty pending list.
            if (pending != null && !pending.isEmpty()) {
                int length = permissions.length;
                // Walk backwards so a removal does not shift the indices still to be visited
                for (int i = length - 1; i >= 0; i--) {
                    // Removing at index i relies on the pending list lining up with the
                    // permissions array.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        ArrayList<Empty> arrayList2 = this.pendingPermissions;
                        if (arrayList2 != null) {
                            arrayList2.remove(i);
                        }
                    }
                }
            }
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
            // The listener is called for request code 1 even when nothing was pruned, so it may
            // receive null or an empty list.
            MainActivity.ItemsCallback itemsCallback = this.resultListener;
            if (itemsCallback != null) {
                itemsCallback.onItemsReady(this.pendingPermissions);
            }
        }
    }
}
