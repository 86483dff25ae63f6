/* Stand-in for the B4A runtime's File: the folder names the app uses. */
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

public class File {
    /** Set only when assets are unpacked to a folder (debug builds); null here: assets are read from the APK. */
    public static String virtualAssetsFolder = null;

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The marker that Common.LoadBitmap reads as "from the assets". */
    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }
}
