/* Stand-in for the B4A runtime's Application keyword: the app's package, label and icon. */
package anywheresoftware.b4a.keywords;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Reads the app's package name, label and icon from the application context, drawing the icon into
 * a bitmap of at least 1x1 px.
 */
public class B4AApplication {
    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public static String getLabelName() {
        return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager())
                .toString();
    }

    public static CanvasWrapper.BitmapWrapper getIcon() {
        Drawable icon = BA.applicationContext.getApplicationInfo().loadIcon(BA.applicationContext.getPackageManager());
        int w = Math.max(1, icon.getIntrinsicWidth()), h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bmp));
        CanvasWrapper.BitmapWrapper wrapper = new CanvasWrapper.BitmapWrapper();
        wrapper.setObject(bmp);
        return wrapper;
    }
}
