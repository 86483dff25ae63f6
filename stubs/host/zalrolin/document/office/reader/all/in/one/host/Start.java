/*
 * The host's part of a run (stands in for a device and its user): serves the remote settings, registers
 * the MediaStore stand-in, puts the documents of a folder into external storage, launches main under
 * Robolectric, answers the permission box and request as a user would, and prints the main screen.
 * Usage: Start <folder with documents>  (runs itself as a Robolectric JUnit test).
 */
package zalrolin.document.office.reader.all.in.one.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zalrolin.document.office.reader.all.in.one.main;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String DOCS = "start.docs";

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Usage: Start <folder with documents>");
            System.exit(2);
        }
        System.setProperty(DOCS, args[0]);
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader());
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showMainScreen() throws Exception {
        main activity = launch(new File(System.getProperty(DOCS)));
        for (String line : screen(activity)) {
            System.out.println(line);
        }
    }

    /**
     * Inside a Robolectric test: serves stubs/host/remote_values.txt, registers the MediaStore stand-in,
     * copies the documents into external storage, launches main from a clean state, answers the
     * permission box and request, and returns the activity once the list is shown (at most ~30 s).
     */
    public static main launch(File docs) throws Exception {
        if (!docs.isDirectory()) {
            throw new IllegalArgumentException("Not a folder: " + docs);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        copyDocuments(docs.toPath(), Environment.getExternalStorageDirectory().toPath());
        reset();
        try (ConfigServer server = new ConfigServer(Paths.get("stubs/host/remote_values.txt"))) {
            main._remote_url_value = server.url();
            main activity = Robolectric.buildActivity(main.class).setup().get();
            waitForList(activity);
            return activity;
        }
    }

    /** What the main screen shows: title, tab labels, then one line per list row (title | date | size). */
    public static List<String> screen(main activity) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add("Title: " + main.mostCurrent._lbltitleapp.getText());
        List<String> tabs = new ArrayList<>();
        anywheresoftware.b4a.objects.collections.List labels = main._getalltablabels(main.mostCurrent._tabstrip1);
        for (int i = 0; i < labels.getSize(); i++) {
            tabs.add(visibleText(((TextView) labels.Get(i)).getText()));
        }
        lines.add("Tabs: " + String.join(" | ", tabs));
        RecyclerView list = findList(activity.getWindow().getDecorView());
        lines.add("Rows: " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup holder = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            lines.add(((TextView) holder.getChildAt(1)).getText() + "  |  " + ((TextView) holder.getChildAt(2)).getText()
                    + "  |  " + ((TextView) holder.getChildAt(3)).getText());
        }
        return lines;
    }

    private static void copyDocuments(Path from, Path to) throws Exception {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                Files.createDirectories(target.getParent());
                Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    /** main keeps its state in statics that outlive an activity; a fresh launch starts from the first-run values. */
    public static void reset() throws Exception {
        main.processBA = null;
        main.mostCurrent = null;
        main.previousOne = null;
        for (String name : new String[]{"processGlobalsRun", "isFirst"}) {
            Field field = main.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, name.equals("isFirst"));
        }
        main.initializeProcessGlobals();
    }

    /**
     * Runs the main looper while the HTTP thread works. Once the main screen is up, taps OK on each
     * "Allow Permissions" box and grants each permission request; stops when the list has been shown
     * with no dialog open for a few rounds.
     */
    private static void waitForList(main activity) throws Exception {
        Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
        long end = System.currentTimeMillis() + 30_000;
        int settled = 0;
        while (settled < 3) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The list did not show within 30 s.");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean mainScreen = main.mostCurrent != null && main.mostCurrent._lbltitleapp != null
                    && main.mostCurrent._lbltitleapp.IsInitialized();
            boolean dialogOpen = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    dialogOpen = true;
                    if (mainScreen && !answered.contains(dialog)
                            && showsText(dialog.getWindow().getDecorView(), "Allow Permissions")) {
                        answered.add(dialog);
                        dialog.findViewById(android.R.id.button1).performClick();
                        break;
                    }
                }
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
            RecyclerView list = findList(activity.getWindow().getDecorView());
            boolean shown = list != null && list.getAdapter() != null
                    && (list.getAdapter().getItemCount() == 0 || list.getChildCount() > 0);
            settled = shown && !dialogOpen ? settled + 1 : 0;
            Thread.sleep(20);
        }
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The label's text without the characters an image span draws over (the tab icon). */
    private static String visibleText(CharSequence text) {
        StringBuilder visible = new StringBuilder(text);
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ImageSpan span : spanned.getSpans(0, text.length(), ImageSpan.class)) {
                for (int i = spanned.getSpanStart(span); i < spanned.getSpanEnd(span); i++) {
                    visible.setCharAt(i, '\0');
                }
            }
        }
        return visible.toString().replace("\0", "").trim();
    }
}
