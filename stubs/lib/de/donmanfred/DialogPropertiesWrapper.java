/* Stand-in for the B4A file picker library's dialog properties: where browsing starts and which files show. */
package de.donmanfred;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DialogPropertiesWrapper extends AbsObjectWrapper<DialogPropertiesWrapper.DialogProperties> {
    public void Initialize(BA ba, String eventName, String root, int selectionMode, int selectionType,
                           String[] suffixes) {
        DialogProperties p = new DialogProperties();
        p.root = new File(root);
        p.selectionMode = selectionMode;
        p.selectionType = selectionType;
        p.suffixes = suffixes;
        setObject(p);
    }

    public static class DialogProperties {
        public File root;
        /** 0: one file at a time. */
        public int selectionMode;
        /** 0: files are chosen, folders are browsed. */
        public int selectionType;
        public String[] suffixes;
    }
}
