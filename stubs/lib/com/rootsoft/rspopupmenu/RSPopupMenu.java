/* Stand-in for the B4A popup menu library: Android's PopupMenu anchored to a view; a pick raises <event>_menuitemclick. */
package com.rootsoft.rspopupmenu;

import android.app.Activity;
import android.view.Menu;
import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
    public void Initialize(BA ba, String eventName, ConcreteViewWrapper anchor) {
        Activity activity = ba.currentActivity();
        PopupMenu popup = new PopupMenu(activity, anchor.getObject());
        String event = eventName.toLowerCase(BA.cul) + "_menuitemclick";
        popup.setOnMenuItemClickListener(item -> Boolean.TRUE.equals(ba.raiseEvent(popup, event, item.getItemId())));
        setObject(popup);
    }

    /** The title is kept as given, spans included. */
    public void AddMenuItem(int itemId, int order, CharSequence title) {
        getObject().getMenu().add(Menu.NONE, itemId, order, title);
    }

    public void Show() {
        getObject().show();
    }
}
