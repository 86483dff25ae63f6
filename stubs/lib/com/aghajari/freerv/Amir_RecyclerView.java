/* Stand-in for the B4A RecyclerView library's view: an androidx RecyclerView as a list or a grid. */
package com.aghajari.freerv;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Amir_RecyclerView extends AbsObjectWrapper<RecyclerView> {
    public Builder Initializer(BA ba, String eventName) {
        return new Builder(ba);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getObject().setAdapter(adapter);
    }

    /** 1 for a list, 2 for a grid. */
    public int getLayoutType() {
        return getObject().getLayoutManager() instanceof GridLayoutManager ? 2 : 1;
    }

    public class Builder {
        private final BA ba;
        private int spanCount;

        Builder(BA ba) {
            this.ba = ba;
        }

        public Builder ListView() {
            spanCount = 0;
            return this;
        }

        public Builder GridView(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public void Build() {
            RecyclerView rv = new RecyclerView(ba.context);
            rv.setLayoutManager(spanCount > 0 ? new GridLayoutManager(ba.context, spanCount)
                    : new LinearLayoutManager(ba.context));
            setObject(rv);
        }
    }
}
