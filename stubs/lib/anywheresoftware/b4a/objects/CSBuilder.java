/*
 * Stand-in for the B4A runtime's CSBuilder: builds styled text. Each style call opens a span at the
 * current end of the text; PopAll closes every open span at the end. Image inserts an image at once.
 */
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    /** The open spans, each with the text length at which it opened. */
    private final ArrayList<Object[]> open = new ArrayList<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }

    private CSBuilder open(Object span) {
        open.add(new Object[]{span, getObject().length()});
        return this;
    }

    /** Text size in dip. */
    public CSBuilder Size(int size) {
        return open(new AbsoluteSizeSpan(size, true));
    }

    public CSBuilder Color(int color) {
        return open(new ForegroundColorSpan(color));
    }

    /** Shifts the baseline by shift dip (negative is up). */
    public CSBuilder VerticalAlign(int shift) {
        return open(new BaselineShift(Math.round(shift * Common.Density)));
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    public CSBuilder Image(Bitmap bitmap, int width, int height, boolean alignBottom) {
        BitmapDrawable drawable = new BitmapDrawable(BA.applicationContext.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        int start = getObject().length();
        getObject().append('\uFFFC');
        getObject().setSpan(new ImageSpan(drawable, alignBottom ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE),
                start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        int end = getObject().length();
        for (Object[] span : open) {
            // A span that covers no text has nothing to style.
            if ((int) span[1] < end) {
                getObject().setSpan(span[0], (int) span[1], end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        open.clear();
        return this;
    }

    private static class BaselineShift extends MetricAffectingSpan {
        private final int shift;

        BaselineShift(int shift) {
            this.shift = shift;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.baselineShift += shift;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.baselineShift += shift;
        }
    }
}
