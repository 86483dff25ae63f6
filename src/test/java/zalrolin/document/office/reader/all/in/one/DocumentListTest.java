/*
 * Tests the document list: a refused permission asking again, which files are shown and in what
 * order, tab filtering by suffix, the grid and list toggle and search. sizesSuffixesAndDuplicates
 * also checks the size formatter, suffix matching and the private cursor reader directly, on an
 * activity that is built but never set up.
 */
package zalrolin.document.office.reader.all.in.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DocumentListTest extends AppCase {
    @Test
    public void refusedPermissionAsksAgain() throws Exception {
        mainScreen();
        AlertDialog box = dialog();
        press(box, AlertDialog.BUTTON_POSITIVE);
        grant(false);
        // Refusing must show a fresh box, not leave the old one as the latest dialog.
        assertNotSame(box, dialog());
        assertEquals("Allow Permissions", title(dialog()).toString());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void listShowsOfficeFilesNewestFirstWithIconDateAndSize() throws Exception {
        // Ages of 300, 200 and 100 seconds make c.xlsx newest and a.pdf oldest, and x.txt is not
        // an Office suffix, so only three rows remain in the order c, b, a.
        doc("a.pdf", 300);
        doc("b.docx", 200);
        doc("c.xlsx", 100);
        doc("x.txt", 10);
        launchToList();
        ArrayList<String> rows = rows();
        assertEquals(3, rows.size());
        // The date column has the form dd/MM/yyyy, two spaces, then HH:mm:ss, and the 1536-byte
        // file shows as 1.5 KB.
        assertTrue(rows.get(0), rows.get(0).matches("c\\|\\d\\d/\\d\\d/\\d{4}  \\d\\d:\\d\\d:\\d\\d\\|1.5 KB"));
        assertTrue(rows.get(1).startsWith("b|") && rows.get(2).startsWith("a|"));
        // The icon is checked only after a further pump, giving its image time to be set.
        pump(500);
        ViewGroup holder = (ViewGroup) ((ViewGroup) list().getChildAt(0)).getChildAt(0);
        assertNotNull(((ImageView) holder.getChildAt(0)).getDrawable());
    }

    @Test
    public void tabsChangeTitleAndSuffixes() throws Exception {
        doc("a.pdf", 300);
        doc("b.docx", 200);
        launchToList();
        // Tab 1 keeps only the PDF and sets the title to "Pdf Reader"; tab 2 keeps only the Word
        // file and sets "Word Reader".
        main.mostCurrent._tabstrip1.ScrollTo(1, false);
        until(() -> rows().size() == 1 && rows().get(0).startsWith("a|"));
        assertEquals("Pdf Reader", main.mostCurrent._lbltitleapp.getText());
        main.mostCurrent._tabstrip1.ScrollTo(2, false);
        until(() -> rows().size() == 1 && rows().get(0).startsWith("b|"));
        assertEquals("Word Reader", main.mostCurrent._lbltitleapp.getText());
    }

    @Test
    public void gridAndListToggle() throws Exception {
        doc("a.pdf", 300);
        launchToList();
        // The first click switches to a two-column grid, with tag "true" and layout type 2; the
        // second switches back to type 1 with tag "false", and each switch rebuilds the list,
        // hence the waits.
        main._button1_click();
        until(() -> list() != null && rows().size() == 1);
        assertEquals("true", main.mostCurrent._button1.getTag());
        assertEquals("\uF036", main.mostCurrent._button1.getObject().getText().toString());
        assertEquals(2, main.mostCurrent._recycler.getLayoutType());
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        main._button1_click();
        until(() -> list() != null && rows().size() == 1);
        assertEquals(1, main.mostCurrent._recycler.getLayoutType());
        assertEquals("false", main.mostCurrent._button1.getTag());
    }

    @Test
    public void searchKeepsMatchingTitles() throws Exception {
        doc("Annual Report.pdf", 300);
        doc("notes.docx", 200);
        launchToList();
        main._button2_click();
        assertTrue(main.mostCurrent._edittext1.getVisible());
        assertEquals("search for office reader", main.mostCurrent._edittext1.getObject().getHint().toString());
        // "REP " matches "Annual Report", so the search ignores case and the trailing space.
        main.mostCurrent._edittext1.setText("REP ");
        main._edittext1_enterpressed();
        until(() -> rows().size() == 1 && rows().get(0).startsWith("Annual Report|"));
        // Pressing the search button while the field is open clears it, hides it and restores
        // every row, whatever text was typed.
        main.mostCurrent._edittext1.setText("zzz");
        main._button2_click();
        until(() -> rows().size() == 2);
        assertEquals("", main.mostCurrent._edittext1.getText());
        assertFalse(main.mostCurrent._edittext1.getVisible());
    }

    @Test
    public void sizesSuffixesAndDuplicates() throws Exception {
        // 0 gives "0 Bytes", values under 1024 use "Byte", and each unit divides by 1024 again, so
        // 1536 is 1.5 KB and 1048576 is 1 MB.
        assertEquals("0 Bytes", main._formatfilesize(0));
        assertEquals("500 Byte", main._formatfilesize(500));
        assertEquals("1 KB", main._formatfilesize(1024));
        assertEquals("1.5 KB", main._formatfilesize(1536));
        assertEquals("1 MB", main._formatfilesize(1048576));
        assertEquals("1 GB", main._formatfilesize(1073741824f));
        main m = Robolectric.buildActivity(main.class).get();
        // Matching is by exact suffix and case: ".doc" does not match "/x.docx" and ".pdf" does
        // not match "/A.PDF".
        assertFalse(m.contains(new String[]{".doc"}, "/x.docx"));
        assertTrue(m.contains(new String[]{".doc", ".docx"}, "/x.docx"));
        assertFalse(m.contains(new String[]{".pdf"}, "/A.PDF"));
        // The rows hold a duplicate path, a null path and a valid row; the reader keeps a.pdf
        // once, skips the null path and turns a null mime type into "".
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "_size", "date_added", "title"});
        c.addRow(new Object[]{1, "/s/a.pdf", null, "10", "5", "a"});
        c.addRow(new Object[]{1, "/s/a.pdf", null, "10", "5", "a"});
        c.addRow(new Object[]{2, null, null, "10", "5", "n"});
        c.addRow(new Object[]{3, "/s/b.pdf", "application/pdf", "10", "5", "b"});
        m.selectionArgs = new String[]{".pdf"};
        // getDocumentFromCursor is private, so it is called by reflection, with selectionArgs set
        // first as the suffix list it filters on.
        Method read = main.class.getDeclaredMethod("getDocumentFromCursor", android.database.Cursor.class);
        read.setAccessible(true);
        ArrayList<?> docs = (ArrayList<?>) read.invoke(m, c);
        c.close();
        assertEquals(Arrays.asList("/s/a.pdf", "/s/b.pdf"),
                Arrays.asList(((main.Document) docs.get(0)).getPath(), ((main.Document) docs.get(1)).getPath()));
        assertEquals("", ((main.Document) docs.get(0)).getMimeType());
    }
}
