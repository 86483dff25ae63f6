/* Stand-in for the B4A runtime's TypefaceWrapper: fonts loaded once from the app's assets. */
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import java.util.HashMap;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface LoadFromAssets(String fileName) {
        return cache.computeIfAbsent(fileName, n -> Typeface.createFromAsset(BA.applicationContext.getAssets(), n));
    }
}
