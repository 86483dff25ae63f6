/* Stand-in for the B4A loading indicator library: Android's indeterminate ProgressBar (one spinner style for every id). */
package de.donmanfred;

import android.widget.ProgressBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AVLoadingIndicatorViewWrapper extends AbsObjectWrapper<ProgressBar> {
    /** The indicator style asked for; every style is drawn as the same spinner. */
    private int indicatorId;

    public void Initialize(BA ba, int indicatorId) {
        ProgressBar spinner = new ProgressBar(ba.context);
        spinner.setIndeterminate(true);
        setObject(spinner);
        this.indicatorId = indicatorId;
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }
}
