/*
 * Checks the loading screen while the settings request hangs, then the main screen after it fails.
 * The port is bound but never served, so the request stays open until the socket closes at the end
 * of the try block; the test then waits for the "No Internet" log and expects the default title
 * and five tabs.
 */
package zalrolin.document.office.reader.all.in.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends AppCase {
    /** The loading screen (icon, message, spinner on colorPrimary) shows until the settings fail, then the main screen. */
    @Test
    public void loadingScreenThenMainScreenWithoutSettings() throws Exception {
        // Port 0 picks any free port, and the request stays unanswered while the socket is open.
        try (ServerSocket s = new ServerSocket(0)) {
            main._remote_url_value = "http://127.0.0.1:" + s.getLocalPort() + "/remote_values.txt";
            act = org.robolectric.Robolectric.buildActivity(main.class).setup().get();
            pump(500);
            android.view.ViewGroup screen = main.mostCurrent.activityBA.vg;
            // The loading screen has three children in the order icon, message, spinner, on a
            // colorPrimary background.
            assertEquals(3, screen.getChildCount());
            assertTrue(((ImageView) screen.getChildAt(0)).getDrawable() != null);
            assertEquals("Loading....\nPlease connect to Internet!", ((TextView) screen.getChildAt(1)).getText().toString());
            assertTrue(((ProgressBar) screen.getChildAt(2)).isIndeterminate());
            assertEquals(act.getResources().getColor(R.color.colorPrimary, null),
                    ((ColorDrawable) screen.getBackground()).getColor());
        }
        until(() -> ShadowLog.getLogs().stream().anyMatch(l -> "No Internet".equals(l.msg)));
        assertEquals("Office Reader", main.mostCurrent._lbltitleapp.getText());
        assertEquals(5, main._getalltablabels(main.mostCurrent._tabstrip1).getSize());
    }
}
