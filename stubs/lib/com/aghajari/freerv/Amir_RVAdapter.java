/*
 * Stand-in for the B4A RecyclerView library's adapter: a RecyclerView.Adapter whose count, item creation
 * and binding are the module's <event>_getitemcount, _oncreateviewholder and _onbindviewholder subs.
 */
package com.aghajari.freerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

public class Amir_RVAdapter extends AbsObjectWrapper<RecyclerView.Adapter<Amir_RVAdapter.Holder>> {
    /** The items are shown once, as many as the count says (no endless looping). */
    public static final int LOOP_NEVER = 0;

    public void Initialize(BA ba, String eventName, int loop) {
        String event = eventName.toLowerCase(BA.cul);
        setObject(new RecyclerView.Adapter<Holder>() {
            @Override
            public int getItemCount() {
                Object count = ba.raiseEvent(this, event + "_getitemcount");
                return count == null ? 0 : (int) BA.ObjectToNumber(count);
            }

            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView rv = (RecyclerView) parent;
                int width = rv.getWidth() > 0 ? rv.getWidth() : rv.getLayoutParams().width;
                if (rv.getLayoutManager() instanceof GridLayoutManager) {
                    width /= ((GridLayoutManager) rv.getLayoutManager()).getSpanCount();
                }
                BALayout item = new BALayout(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                PanelWrapper panel = new PanelWrapper();
                panel.setObject(item);
                ba.raiseEvent(this, event + "_oncreateviewholder", panel, viewType);
                return new Holder(panel);
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                ba.raiseEvent(this, event + "_onbindviewholder", holder.panel, position);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final PanelWrapper panel;

        Holder(PanelWrapper panel) {
            super(panel.getObject());
            this.panel = panel;
        }
    }
}
