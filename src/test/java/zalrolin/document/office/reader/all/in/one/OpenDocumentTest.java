/*
 * Tests opening documents in the viewer from a list row and from the file picker, and when the
 * full-screen ad shows. Launches pass "9=false", which clears the full-ads flag, so no ad comes
 * before the viewer. viewer skips over other started intents such as ad activities to reach the
 * viewer's DocumentActivity.
 */
package zalrolin.document.office.reader.all.in.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;

import com.pdftron.pdf.controls.DocumentActivity;

public class OpenDocumentTest extends AppCase {
    /** The next viewer start, skipping other started activities. */
    static Intent viewer() {
        // The empty loop body is deliberate: the condition itself consumes each started intent
        // until one targets the viewer, or none are left and null is returned.
        Intent i;
        while ((i = started()) != null && !DocumentActivity.class.getName().equals(i.getComponent().getClassName())) {
        }
        return i;
    }

    static void assertViewer(File file, String title) {
        Intent i = viewer();
        assertEquals(file.getAbsolutePath(), i.getData().getPath());
        assertEquals(title, i.getBundleExtra("viewerConfig").getString("toolbarTitle"));
    }

    @Test
    public void tappedRowOpensViewerEachTime() throws Exception {
        File a = doc("a.pdf", 100);
        launchToList("9=false");
        // The first row's holder is clicked twice to check that a second tap opens the viewer
        // again with the same file and the title without its extension.
        ViewGroup row = (ViewGroup) ((ViewGroup) list().getChildAt(0)).getChildAt(0);
        row.performClick();
        assertViewer(a, "a");
        row.performClick();
        assertViewer(a, "a");
    }

    @Test
    public void pickedFileOpensViewerAndClosesPicker() throws Exception {
        File b = doc("b.docx", 100);
        new File(ext, "folder").mkdir();
        launchToList("9=false");
        main._button3_click();
        AlertDialog picker = dialog();
        ListView files = all(picker.getWindow().getDecorView(), ListView.class).get(0);
        // The picker lists folders first with a trailing slash, then files; item 1 is b.docx, and
        // it opens under its full file name.
        assertEquals("folder/", files.getItemAtPosition(0));
        assertEquals("b.docx", files.getItemAtPosition(1));
        files.performItemClick(null, 1, 1);
        assertViewer(b, "b.docx");
        assertFalse(picker.isShowing());
    }

    @Test
    public void interstitialShowsOnOpenOnlyWithBothFlags() throws Exception {
        launchToList();
        // With the sample settings the show-first flag is on and an ad is loaded; showing it
        // clears ready until the reload 100 ms later, and with _qcao_admob false nothing shows and
        // ready stays true.
        assertTrue(main._da_show_first_ads && main.mostCurrent._interfullads.getReady());
        main._showfullscreenwall();
        assertFalse(main.mostCurrent._interfullads.getReady());
        pump(100);
        assertTrue(main.mostCurrent._interfullads.getReady());
        main._qcao_admob = false;
        main._showfullscreenwall();
        assertTrue(main.mostCurrent._interfullads.getReady());
    }

    @Test
    public void failedAdBuildsMainScreenOnce() throws Exception {
        // The settings request is held open, so only the failed-ad callback builds the main
        // screen; calling it again keeps the same title label object, showing the screen is built
        // once.
        try (java.net.ServerSocket settings = new java.net.ServerSocket(0)) {
            main._remote_url_value = "http://127.0.0.1:" + settings.getLocalPort() + "/none";
            act = org.robolectric.Robolectric.buildActivity(main.class).setup().get();
            pump(100);
            main._interfullads_failedtoreceivead("3");
            assertTrue(main.mostCurrent._lbltitleapp.IsInitialized());
            assertEquals(5, main._getalltablabels(main.mostCurrent._tabstrip1).getSize());
            Object title = main.mostCurrent._lbltitleapp.getObject();
            main._interfullads_failedtoreceivead("3");
            assertSame(title, main.mostCurrent._lbltitleapp.getObject());
        }
    }
}
