/*
 * Base class for the app's Robolectric tests, which launch main against settings served from a
 * loopback ConfigServer. launch copies the sample settings, applies per-test line changes, serves
 * them, points main._remote_url_value at the server and builds the activity; later helpers read
 * the act field it sets, so launch, mainScreen or launchToList must run first. pump advances the
 * main looper clock in 50 ms steps, and until alternates pumping with real sleeps so work from
 * background threads can post back. The other helpers find dialogs, views, list rows and started
 * intents, and each test starts from a reset host and closes its server.
 */
package zalrolin.document.office.reader.all.in.one;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import zalrolin.document.office.reader.all.in.one.host.ConfigServer;
import zalrolin.document.office.reader.all.in.one.host.MediaStoreProvider;
import zalrolin.document.office.reader.all.in.one.host.Start;

/** Launches main under Robolectric from a clean state, with settings served on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Loaded once for the class from a path relative to the working directory; the array index is
     * the zero-based line number that the "line=value" changes in launch refer to.
     */
    static final String[] SETTINGS = new String(readSample()).split("\n");
    /**
     * Test documents made by doc go here, into the directory the app scans.
     */
    final File ext = Environment.getExternalStorageDirectory();
    ConfigServer server;
    main act;
    org.robolectric.android.controller.ActivityController<main> ctl;

    static byte[] readSample() {
        try {
            return Files.readAllBytes(new File("stubs/host/remote_values.txt").toPath());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void clean() throws Exception {
        // Registers the host's MediaStoreProvider for the "media" authority so the app's media
        // queries are answered in the test, and clears the host's shared state before each test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Start.reset();
    }

    @After
    public void stop() {
        if (server != null) {
            server.close();
        }
    }

    /**
     * Each document is 1536 bytes, so its size shows as "1.5 KB", and its modification time is set
     * secondsAgo in the past, so larger values sort further down the newest-first list.
     */
    File doc(String name, long secondsAgo) throws Exception {
        File f = new File(ext, name);
        Files.write(f.toPath(), new byte[1536]);
        f.setLastModified(System.currentTimeMillis() - secondsAgo * 1000);
        return f;
    }

    /** Serves the sample settings with the given "line=value" changes and launches main. */
    main launch(String... changes) throws Exception {
        // Cloned so the shared SETTINGS stay intact for later tests.
        String[] lines = SETTINGS.clone();
        for (String change : changes) {
            lines[Integer.parseInt(change.split("=")[0])] = change.split("=", 2)[1];
        }
        // The settings file is written beside the scanned directory, not inside it, so it stays
        // out of the app's file listings.
        File file = new File(ext.getParentFile(), "remote_values.txt");
        Files.write(file.toPath(), String.join("\n", lines).getBytes());
        server = new ConfigServer(file.toPath());
        // Set before the activity is built so the launch fetches this test's settings.
        main._remote_url_value = server.url();
        ctl = Robolectric.buildActivity(main.class).setup();
        act = ctl.get();
        return act;
    }

    /**
     * Advances looper time in 50 ms steps so delayed posts run when due, such as the 2000 ms
     * back-press reset; a value that is not a multiple of 50 rounds up, so 30 runs one 50 ms step.
     */
    static void pump(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Polls up to 300 times, each round adding 50 ms of looper time and 10 ms of real time so
     * background threads can finish and post back; that allows about 15 s of looper time before
     * the assertion fails.
     */
    static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            pump(50);
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static CharSequence title(AlertDialog d) {
        return shadowOf(d).getTitle();
    }

    /**
     * The short pump lets work posted by the click, such as the next dialog or a started activity,
     * run before the caller checks it.
     */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        pump(100);
    }

    /** Launches with documents and answers the permission box and request as a user would. */
    main launchToList(String... changes) throws Exception {
        // The permission box can appear only once the main screen exists, so both are awaited
        // before pressing OK; the list counts as ready when the bound rows match the app's file
        // list size.
        launch(changes);
        until(() -> main.mostCurrent._lbltitleapp != null && main.mostCurrent._lbltitleapp.IsInitialized() && dialog() != null && dialog().isShowing()
                && "Allow Permissions".contentEquals(title(dialog())));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        grant(true);
        until(() -> list() != null && rows().size() == main._list_files.getSize());
        return act;
    }

    /**
     * Permissions are granted in the shadow application only when granted is true, so later
     * permission checks agree with the result; 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED,
     * reported under request code 1.
     */
    void grant(boolean granted) {
        String[] perms = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        }
        act.onRequestPermissionsResult(1, perms, new int[]{granted ? 0 : -1});
        pump(400);
    }

    RecyclerView list() {
        ArrayList<RecyclerView> found = all(act.getWindow().getDecorView(), RecyclerView.class);
        // Returns null unless there is exactly one RecyclerView, so until keeps waiting while a
        // layout switch leaves none or two in the window.
        return found.size() == 1 ? found.get(0) : null;
    }

    /**
     * Depth first, and a match is not searched further, so views of that type nested inside a
     * match are not returned.
     */
    static <T extends View> ArrayList<T> all(View v, Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Launches and waits for the main screen, leaving the permission boxes open. */
    main mainScreen(String... changes) throws Exception {
        launch(changes);
        until(() -> main.mostCurrent._lbltitleapp != null && main.mostCurrent._lbltitleapp.IsInitialized());
        return act;
    }

    /** Presses a button of the box with that title once it shows, from another thread (for modal boxes). */
    static void answerLater(String boxTitle, int which) {
        // Polls from its own thread because a modal box blocks the main thread, so the test thread
        // cannot answer it in turn; it tries for about 10 s and posts the click to the main
        // handler so it runs on the UI thread.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 1000; i++) {
                AlertDialog d = dialog();
                if (d != null && d.isShowing() && boxTitle.contentEquals(title(d))) {
                    anywheresoftware.b4a.BA.handler.post(() -> d.getButton(which).performClick());
                    return;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread, so a box that never shows does not keep the test JVM alive.
        t.setDaemon(true);
        t.start();
    }

    /** Each bound row as "title|date|size". */
    ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Each list child wraps a holder whose child 0 is the icon and children 1 to 3 are the
            // title, date and size texts.
            ViewGroup holder = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            rows.add(text(holder, 1) + "|" + text(holder, 2) + "|" + text(holder, 3));
        }
        return rows;
    }

    static String text(ViewGroup g, int i) {
        return ((TextView) g.getChildAt(i)).getText().toString();
    }

    static Intent started() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the starts in order and return null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
