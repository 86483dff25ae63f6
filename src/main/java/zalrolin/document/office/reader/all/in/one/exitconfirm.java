/*
 * The app's exitconfirm class: the first Back shows the message as a toast; a second Back within
 * 2 seconds finishes the current activity. The 2 seconds run on the main looper's clock.
 */
package zalrolin.document.office.reader.all.in.one;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class exitconfirm {
    private BA ba;
    public String _message = "";
    public boolean _pressedonce = false;
    private final Runnable reset = () -> _pressedonce = false;

    public String _initialize(BA _ba, String _msg) throws Exception {
        ba = _ba;
        _message = _msg;
        _pressedonce = false;
        BA.handler.removeCallbacks(reset);
        return "";
    }

    public String _exitconfirmsub() throws Exception {
        if (_pressedonce) {
            BA.handler.removeCallbacks(reset);
            _pressedonce = false;
            Activity act = ba.currentActivity();
            if (act != null) {
                act.finish();
            }
            return "";
        }
        _pressedonce = true;
        Common.ToastMessageShow(BA.ObjectToCharSequence(_message), false);
        BA.handler.postDelayed(reset, 2000);
        return "";
    }
}
