/* Stand-in for the B4A runtime's EditTextWrapper: a single-line EditText; Enter raises <event>_enterpressed. */
package anywheresoftware.b4a.objects;

import android.view.KeyEvent;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) {
            setObject(new EditText(ba.context));
        }
        getObject().setSingleLine(true);
        // A hardware Enter comes as key down then key up: raise once, on the down (or on an IME action).
        getObject().setOnEditorActionListener((v, actionId, event) -> {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                ba.raiseEvent(v, eventName + "_enterpressed");
            }
            return event != null;
        });
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }
}
