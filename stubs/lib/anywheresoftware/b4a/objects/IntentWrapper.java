/* Stand-in for the B4A runtime's IntentWrapper: an Android Intent built from an action and a URI. */
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        Intent intent = new Intent(action);
        if (uri != null && uri.length() > 0) {
            intent.setData(Uri.parse(uri));
        }
        setObject(intent);
    }
}
