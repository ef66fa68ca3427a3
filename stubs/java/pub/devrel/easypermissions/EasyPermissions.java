/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions), whose served builds rest on androidx,
 * which this project does not use. Only what the app uses: the PermissionCallbacks its screens
 * implement.
 */
package pub.devrel.easypermissions;

import android.support.annotation.NonNull;

import java.util.List;

public class EasyPermissions {

    /**
     * Unlike the library's PermissionCallbacks, this interface does not extend
     * ActivityCompat.OnRequestPermissionsResultCallback.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }
}
