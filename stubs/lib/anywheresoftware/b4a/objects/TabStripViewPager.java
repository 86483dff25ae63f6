/*
 * Stand-in for the B4A TabStripViewPager: a row of tab titles over an androidx ViewPager, in a vertical
 * LinearLayout. Tapping a tab selects its page; a page change raises <event>_pageselected(position).
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class TabStripViewPager extends ViewWrapper<LinearLayout> {
    private static final int TAB_HEIGHT_DIP = 45;
    /** Read by name through reflection by the app (with its tabsContainer and setIndicatorColor). */
    private TabStrip tabStrip;
    private ViewPager pager;
    private Pages pages;

    /** Fills the (empty, layout-made) LinearLayout with the tab row and the pager. */
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        LinearLayout root = getObject();
        root.setOrientation(LinearLayout.VERTICAL);
        tabStrip = new TabStrip(ba.context);
        root.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Common.DipToCurrent(TAB_HEIGHT_DIP)));
        pager = new ViewPager(ba.context);
        pages = new Pages();
        pager.setAdapter(pages);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabStrip.select(position);
                ba.raiseEvent(getObject(), eventName + "_pageselected", position);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    /** Adds a page with that layout loaded and a tab with that title. */
    public void LoadLayout(String layout, CharSequence title) throws IOException {
        BALayout page = new BALayout(ba.context);
        ActivityWrapper.loadLayout(ba, layout, page, getWidth(), getHeight() - Common.DipToCurrent(TAB_HEIGHT_DIP));
        pages.views.add(page);
        pages.notifyDataSetChanged();
        TextView tab = new TextView(ba.context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(Common.DipToCurrent(12), 0, Common.DipToCurrent(12), 0);
        tab.setOnClickListener(v -> pager.setCurrentItem(tabStrip.tabsContainer.indexOfChild(v)));
        tabStrip.tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    public void ScrollTo(int index, boolean smooth) {
        pager.setCurrentItem(index, smooth);
    }

    private static class Pages extends PagerAdapter {
        final ArrayList<View> views = new ArrayList<>();

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The scrolling tab row; draws a line in the indicator colour under the selected tab. */
    private static class TabStrip extends HorizontalScrollView {
        private final LinearLayout tabsContainer;
        private final Paint indicator = new Paint();
        private int selected;

        TabStrip(Context context) {
            super(context);
            setFillViewport(true);
            setHorizontalScrollBarEnabled(false);
            tabsContainer = new LinearLayout(context);
            addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            indicator.setColor(0xFF000000);
        }

        public void setIndicatorColor(int color) {
            indicator.setColor(color);
            invalidate();
        }

        void select(int position) {
            selected = position;
            View tab = tabsContainer.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = tabsContainer.getChildAt(selected);
            if (tab != null) {
                canvas.drawRect(tab.getLeft(), getHeight() - Common.DipToCurrent(3), tab.getRight(), getHeight(),
                        indicator);
            }
        }
    }
}
