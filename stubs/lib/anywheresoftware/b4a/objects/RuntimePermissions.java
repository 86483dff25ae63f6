/*
 * Stand-in for the B4A runtime's RuntimePermissions: checks a permission and asks the current activity
 * for it. The activity's answer comes back through its onRequestPermissionsResult.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return ContextCompat.checkSelfPermission(BA.applicationContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A granted permission is reported at once (posted); otherwise the current activity asks the user. */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
            return;
        }
        Activity activity = ba.currentActivity();
        if (activity == null) {
            throw new RuntimeException("No activity to ask for " + permission + ".");
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
    }
}
