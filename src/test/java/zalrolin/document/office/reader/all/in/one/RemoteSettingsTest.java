/*
 * Tests how the downloaded settings lines drive the app: the update and new-app prompts, developer
 * name, ad ids and flags, along with small helper subs and activity plumbing. The prompt boxes are
 * modal, so answerLater is started before launch to press a button from another thread once the
 * box with that title shows. Lines are referred to by their zero-based index in the sample file.
 */
package zalrolin.document.office.reader.all.in.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.view.Menu;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class RemoteSettingsTest extends AppCase {
    @Test
    public void updatePromptOpensLinkAndFinishes() throws Exception {
        answerLater("Update to newest version!", AlertDialog.BUTTON_POSITIVE);
        launch("1=1");
        until(act::isFinishing);
        assertEquals(SETTINGS[2], started().getDataString());
        assertEquals(SETTINGS[3], shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void newAppPromptOkOpensLinkCancelGoesOn() throws Exception {
        answerLater("New good app for you!", AlertDialog.BUTTON_POSITIVE);
        launch("4=1");
        until(act::isFinishing);
        assertEquals(SETTINGS[6], started().getDataString());
        // clean() is called by hand so the second launch in the same test starts from a reset
        // host.
        clean();
        answerLater("New good app for you!", AlertDialog.BUTTON_NEGATIVE);
        mainScreen("4=1");
        assertFalse(act.isFinishing());
        assertNull(started());
    }

    @Test
    public void settingsLinesSetNameIdsAndAdFlags() throws Exception {
        mainScreen("0=Jane Dev", "7=\u00b6\u00c2id", "9=false", "10=true", "11=1");
        assertEquals("Jane Dev", main._devname);
        assertEquals("\u00b6\u00c2id", main._idbanneradmob);
        assertEquals(SETTINGS[8], main._idinteradmob);
        assertFalse(main._full_ads);
        assertTrue(main._qcao_admob);
        assertFalse(main._qcao_banneradmob);
    }

    @Test
    public void helperSubs() throws Exception {
        // 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, shown as "01:02:05"; the other two calls
        // show the first-letter casing and the asset-file prefix applied to a lowercased name.
        assertEquals("01:02:05", main._converttickstotimestring(3_725_000L));
        assertEquals("Powerpoint", main._upcasefirtcase("powerPOINT"));
        assertEquals("file:///android_asset/pdf_icon_file.png", main._webviewassetfile("PDF_icon_file.png"));
        Files.write(doc("a.pdf", 10).toPath(), new byte[1]);
        mainScreen();
        // _travelistfile returns null and retitles the screen from its argument, with a capital
        // first letter and " Reader" appended.
        assertNull(main._travelistfile("music"));
        assertEquals("Music Reader", main.mostCurrent._lbltitleapp.getText());
        main._hienthifilepdflist();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("/a.pdf")));
        assertTrue(main._getcontext().getObject() instanceof Application);
        assertEquals(main.processBA, main._getba().getObject());
    }

    @Test
    public void activityPlumbing() throws Exception {
        // The first instance's settings request stays open, so only the second instance builds a screen.
        java.net.ServerSocket pending = new java.net.ServerSocket(0);
        main._remote_url_value = "http://127.0.0.1:" + pending.getLocalPort() + "/remote_values.txt";
        ActivityController<main> first = Robolectric.buildActivity(main.class).setup();
        pump(50);
        first.pause();
        mainScreen();
        assertTrue(first.get().isFinishing());
        Object[] clicked = new Object[1];
        // Registers a resumable sub for the "save_click" event, which clicking the added menu item
        // named Save raises.
        main.processBA.waitFor("save_click", new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                clicked[0] = "save";
            }
        }, null);
        act.addMenuItem(new B4AMenuItem("Save", null, "Save", false));
        Menu menu = new RoboMenu(act);
        act.onCreateOptionsMenu(menu);
        ((org.robolectric.fakes.RoboMenuItem) menu.getItem(0)).click();
        pump(50);
        assertEquals("save", clicked[0]);
        int boxes = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        // Each pause and resume shows a new "Allow Permissions" box, so the shown-dialog count
        // rises by one.
        ctl.pause().resume();
        pump(100);
        assertEquals(boxes + 1, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
        assertEquals("Allow Permissions", title(dialog()).toString());
        pending.close();
    }

    /**
     * Returns the alert-dialog shadow so this class can read a box's message, which AppCase's
     * statically imported shadowOf does not give as this type.
     */
    static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}
