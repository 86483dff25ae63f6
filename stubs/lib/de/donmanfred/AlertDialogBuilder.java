/*
 * Stand-in for the B4A alert dialog builder library: Android's AlertDialog on the current activity. An empty
 * button text gives no button; a button raises <event>_onclick(action, which), both Android's button constant.
 */
package de.donmanfred;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AlertDialogBuilder extends AbsObjectWrapper<AlertDialog.Builder> {
    private Activity activity;
    private DialogInterface.OnClickListener listener;

    public void Initialize(BA ba, String eventName) {
        activity = ba.currentActivity();
        String event = eventName.toLowerCase(BA.cul) + "_onclick";
        listener = (dialog, which) -> ba.raiseEvent(dialog, event, which, which);
        setObject(new AlertDialog.Builder(activity));
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        getObject().setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text) {
        if (text.length() > 0) {
            getObject().setPositiveButton(text, listener);
        }
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text) {
        if (text.length() > 0) {
            getObject().setNegativeButton(text, listener);
        }
        return this;
    }

    public AlertDialogBuilder setNeutralButton(CharSequence text) {
        if (text.length() > 0) {
            getObject().setNeutralButton(text, listener);
        }
        return this;
    }

    public AlertDialogBuilder setIcon2(Bitmap icon) {
        getObject().setIcon(new BitmapDrawable(activity.getResources(), icon));
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        getObject().setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        getObject().setMessage(message);
        return this;
    }

    public void show() {
        getObject().show();
    }
}
