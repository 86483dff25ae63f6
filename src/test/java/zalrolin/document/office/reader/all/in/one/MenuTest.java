/*
 * Tests the main menu and the back key. Menu items are picked either through the popup's listener
 * or by calling _popupmainmenu_menuitemclick directly: id 2 sends feedback mail, 3 shares the
 * store link, 4 opens the rate box, 5 the more-apps box and 6 the privacy box. Started intents are
 * read in order with started(), which consumes them.
 */
package zalrolin.document.office.reader.all.in.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppCase {
    /**
     * The application id, which the share and rate links embed.
     */
    static final String PKG = "zalrolin.document.office.reader.all.in.one";

    @Test
    public void menuPicksRunTheirSubs() throws Exception {
        mainScreen();
        main._button4_click();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals(5, menu.size());
        assertEquals("\uF1D8  Feedback", menu.findItem(2).getTitle().toString());
        assertEquals("\uF007  Privacy policy", menu.findItem(6).getTitle().toString());
        // Clicking through the shadow's listener checks that the popup is wired to the same
        // handler the later direct calls use.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(2));
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Send suggest for app Office Reader", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Need make this some improvement:", mail.getStringExtra(Intent.EXTRA_TEXT));
        main._popupmainmenu_menuitemclick(3);
        // Sharing goes through a chooser, so the text intent sits in the chooser's EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PKG));
    }

    @Test
    public void rateDialogButtons() throws Exception {
        mainScreen();
        // The rate box opens the store link and shows a thank-you toast on the positive button,
        // opens feedback mail on the negative one, and starts nothing on the neutral one;
        // _ratemyappgood reopens it between presses.
        main._popupmainmenu_menuitemclick(4);
        assertEquals("Rate app", title(dialog()).toString());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + PKG, started().getDataString());
        assertEquals("Thank you !!", ShadowToast.getTextOfLatestToast());
        main._ratemyappgood();
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        main._ratemyappgood();
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertNull(started());
    }

    @Test
    public void moreAppsAndPolicyOpenPages() throws Exception {
        mainScreen("0=Jane Dev");
        main._popupmainmenu_menuitemclick(5);
        assertEquals("View More Apps", title(dialog()).toString());
        // The more-apps box hides its negative button.
        assertEquals(android.view.View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://search?q=pub:Jane%20Dev", started().getDataString());
        main._popupmainmenu_menuitemclick(6);
        assertEquals("Privacy Policy", title(dialog()).toString());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://privacy.example/policy", started().getDataString());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        mainScreen();
        // The first Back shows the toast and arms a 2000 ms reset; after 3000 ms the reset has
        // run, so the second Back counts as a first press again, and only the third, 50 ms later,
        // finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        pump(50);
        assertEquals("Press Back button again to exit!!", ShadowToast.getTextOfLatestToast());
        pump(3000);
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        pump(50);
        assertFalse(act.isFinishing());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        pump(50);
        assertTrue(act.isFinishing());
    }
}
