/* Stand-in for the B4A runtime's Msgbox: keeps the dialogs the keywords show so a pause can close them. */
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> dialogs = new ArrayList<>();

    public static void register(Dialog dialog) {
        dialogs.removeIf(d -> d != dialog && !d.isShowing());
        dialogs.add(dialog);
    }

    /** Closes every registered dialog that is still showing. */
    public static void dismiss(boolean force) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(dialogs)) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        dialogs.clear();
    }
}
