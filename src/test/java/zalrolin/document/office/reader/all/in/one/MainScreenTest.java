/*
 * Runs the host's Start path on a temporary folder and reads the screen back as text lines.
 * old.pdf gets a fixed past timestamp and new.docx is written now, so new comes first; notes.txt
 * is not an Office file, leaving two rows.
 */
package zalrolin.document.office.reader.all.in.one;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import zalrolin.document.office.reader.all.in.one.host.Start;

public class MainScreenTest extends AppCase {
    /** The start's path with the sample settings: title, five tabs, the Office documents newest first. */
    @Test
    public void startShowsDocumentsNewestFirst() throws Exception {
        File docs = Files.createTempDirectory("docs").toFile();
        Files.write(new File(docs, "old.pdf").toPath(), new byte[1536]);
        // A fixed past time keeps old.pdf older than new.docx, which carries the time of writing.
        new File(docs, "old.pdf").setLastModified(1_600_000_000_000L);
        Files.write(new File(docs, "new.docx").toPath(), new byte[2048]);
        Files.write(new File(docs, "notes.txt").toPath(), new byte[10]);
        act = Start.launch(docs);
        List<String> screen = Start.screen(act);
        assertEquals("Title: Office Reader", screen.get(0));
        assertEquals("Tabs: Office | PDF | Word | Excel | PowerPoint", screen.get(1));
        assertEquals("Rows: 2", screen.get(2));
        // The first word of each row line is the document title, and the sizes are 2048 bytes as
        // "2 KB" and 1536 as "1.5 KB".
        assertEquals(Arrays.asList("new", "old"), Arrays.asList(screen.get(3).split(" ")[0], screen.get(4).split(" ")[0]));
        assertEquals(true, screen.get(4).endsWith("1.5 KB") && screen.get(3).endsWith("2 KB"));
    }
}
