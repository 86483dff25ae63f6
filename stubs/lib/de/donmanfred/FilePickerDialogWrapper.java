/*
 * Stand-in for the B4A file picker library's dialog: an AlertDialog on the current activity listing, from the
 * root down, "..", the sub-folders (shown as "name/", tap: open) and the files ending in one of the suffixes
 * (tap: raises <event>_onselectedfilepaths with that file's absolute path).
 */
package de.donmanfred;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class FilePickerDialogWrapper {
    private BA ba;
    private String event;
    private DialogPropertiesWrapper.DialogProperties properties;
    private AlertDialog dialog;
    private final ArrayList<File> entries = new ArrayList<>();

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        event = eventName.toLowerCase(BA.cul) + "_onselectedfilepaths";
    }

    public void setProperties(Object properties) {
        this.properties = (DialogPropertiesWrapper.DialogProperties) properties;
    }

    public void show() {
        Activity activity = ba.currentActivity();
        ListView list = new ListView(activity);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        dialog = new AlertDialog.Builder(activity).setTitle(properties.root.getAbsolutePath()).setView(list).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            File f = entries.get(position);
            if (f.isDirectory()) {
                open(f, adapter);
            } else {
                // A tap on a file raises the event at once with a one-path array, and
                // selectionMode and selectionType are never read, unlike the library's dialog,
                // which lets the user pick items by checkbox and reports them only when its select
                // button is pressed.
                ba.raiseEvent(this, event, new Object[]{new String[]{f.getAbsolutePath()}});
            }
        });
        open(properties.root, adapter);
        dialog.show();
    }

    private void open(File dir, ArrayAdapter<String> adapter) {
        entries.clear();
        adapter.clear();
        if (!dir.equals(properties.root)) {
            entries.add(dir.getParentFile());
            adapter.add("..");
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File f : children) {
                if (f.isDirectory()) {
                    entries.add(f);
                    adapter.add(f.getName() + "/");
                }
            }
            for (File f : children) {
                if (f.isFile() && matches(f.getName())) {
                    entries.add(f);
                    adapter.add(f.getName());
                }
            }
        }
        dialog.setTitle(dir.getAbsolutePath());
    }

    private boolean matches(String name) {
        for (String suffix : properties.suffixes) {
            if (name.toLowerCase(BA.cul).endsWith(suffix.toLowerCase(BA.cul))) {
                return true;
            }
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
