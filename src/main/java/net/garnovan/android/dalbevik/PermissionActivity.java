package net.garnovan.android.dalbevik;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.exif.model.Empty;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Base activity that keeps one entry per permission still missing after a permission request.
 */
@SuppressLint("Registered")
public class PermissionActivity extends BaseActivity {

    public ArrayList<Empty> pendingPermissions;
    /** Gets (request code, granted permissions, denied permissions) after a permission request. */
    public Function3<Integer, List<String>, List<String>, Unit> permissionResultListener;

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

    public void onPermissionGranted() {
    }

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
            ArrayList<Empty> arrayList = this.pendingPermissions;
            // Pruning runs only when there is a non-null, non-empty pending list.
            if ((arrayList == null || arrayList.isEmpty() ? 0 : 1) != 0) {
                int length = permissions.length;
                // Walk backwards so a removal does not shift the indices still to be visited
                for (int i = length - 1; i >= 0; i--) {
                    // A result of 0 equals PackageManager.PERMISSION_GRANTED. Removing at index i
                    // relies on the pending list lining up with the permissions array.
                    if (grantResults[i] == 0) {
                        ArrayList<Empty> arrayList2 = this.pendingPermissions;
                        if (arrayList2 != null) {
                            arrayList2.remove(i);
                        }
                    }
                }
            }
            // The listener is called for request code 1 even when nothing was pruned.
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            if (denied.isEmpty()) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
            Function3<Integer, List<String>, List<String>, Unit> listener = this.permissionResultListener;
            if (listener != null) {
                listener.invoke(requestCode, granted, denied);
            }
        }
    }
}
