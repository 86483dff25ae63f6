/* Stand-in for the B4A runtime's ServiceHelper: the app's starter module is a plain code module here. */
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /**
         * No starter service runs before the activity, so there is nothing to wait for: true tells the
         * activity to post its own layout wait.
         */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                                                boolean option) {
            return true;
        }
    }
}
