/*
 * Stand-in for the B4A runtime's ViewWrapper: the base of every view type. Left, Top, Width and
 * Height are the view's layout values, so they read back right after AddView.
 */
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;

    /** Views that a B4A type creates itself override this to make their object first. */
    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Wires the click event: a click raises eventName_click with the view as Sender. */
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        T view = getObject();
        view.setId(++lastId);
        if (eventName.length() > 0 && ba.subExists(eventName + "_click")) {
            view.setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
        }
    }

    private BALayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof BALayout.LayoutParams) {
            return (BALayout.LayoutParams) lp;
        }
        BALayout.LayoutParams bp = new BALayout.LayoutParams(getObject().getLeft(), getObject().getTop(),
                lp == null ? getObject().getWidth() : lp.width, lp == null ? getObject().getHeight() : lp.height);
        if (lp == null || getObject().getParent() instanceof BALayout) {
            getObject().setLayoutParams(bp);
        }
        return bp;
    }

    private void size(int width, int height) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null || lp instanceof BALayout.LayoutParams) {
            lp = params();
        }
        lp.width = width;
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public int getLeft() {
        return params().left;
    }

    public int getTop() {
        return params().top;
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }

    public void setWidth(int width) {
        size(width, getHeight());
    }

    public void setHeight(int height) {
        size(getWidth(), height);
    }

    /**
     * The duration is ignored in this stub, so the new position and size apply at once, unlike
     * B4A, which animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        BALayout.LayoutParams lp = params();
        lp.left = left;
        lp.top = top;
        size(width, height);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup) {
            ((ViewGroup) getObject().getParent()).removeView(getObject());
        }
    }
}
