/*
 * Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout. LoadLayout reads the
 * stand-in's OWN plain text layout format (not the designer's binary .bal format), see loadLayout.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private static final Pattern TERM = Pattern.compile("([+-]?)(\\d+(?:\\.\\d+)?)(dip|%x|%y)");
    private static final Pattern PROPERTY = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|(\\S+))");
    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9A-Fa-f]{4})");

    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    public void reinitializeForShell(BA ba, String name) {
        setObject(ba.vg);
        innerInitialize(ba, name.toLowerCase(BA.cul), true);
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    /** A snapshot of every view below the activity, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        List all = new List();
        all.Initialize();
        collect(getObject(), all);
        return all;
    }

    private static void collect(ViewGroup group, List all) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            all.Add(child);
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child, all);
            }
        }
    }

    public void Finish() {
        ba.activity.finish();
    }

    public void LoadLayout(String name, BA ba) throws IOException {
        loadLayout(ba, name, getObject(), getWidth(), getHeight());
    }

    /**
     * Creates the views of asset "<name lower-case>.bal" in parent (width x height px). The stand-in's own
     * text format, one view a line ('#' starts a comment line):
     * Type name left top width height key=value ...
     * Type: Label, Button, EditText, ImageView, Panel, TabStripViewPager. Sizes: terms Ndip, N%x, N%y
     * (percent of the parent's width / height) joined by + or -, e.g. 100%x-50dip. Keys: text (\\uXXXX
     * escapes), tag, textsize, textcolor and color (#AARRGGBB), font (asset name), gravity (Android value),
     * visible (true/false); a value with spaces is quoted. Each view goes into the activity's public field
     * _<name lower-case> (its wrapper, or a new one of the field's type) and its events are wired by name.
     */
    static void loadLayout(BA ba, String name, ViewGroup parent, int width, int height) throws IOException {
        Context context = ba.context;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(name.toLowerCase(BA.cul) + ".bal"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+", 7);
                String viewName = parts[1].toLowerCase(BA.cul);
                View view;
                ViewWrapper<?> wrapper;
                switch (parts[0]) {
                    case "Label":
                        view = new TextView(context);
                        wrapper = new LabelWrapper();
                        break;
                    case "Button":
                        view = new Button(context);
                        // Glyph buttons are small: no padding around the text.
                        view.setPadding(0, 0, 0, 0);
                        wrapper = new ButtonWrapper();
                        break;
                    case "EditText":
                        view = new EditText(context);
                        wrapper = new EditTextWrapper();
                        break;
                    case "ImageView":
                        view = new ImageView(context);
                        wrapper = new ImageViewWrapper();
                        break;
                    case "Panel":
                        view = new BALayout(context);
                        wrapper = new PanelWrapper();
                        break;
                    case "TabStripViewPager":
                        view = new LinearLayout(context);
                        wrapper = new TabStripViewPager();
                        break;
                    default:
                        throw new IOException(name + ".bal: unknown view type " + parts[0]);
                }
                Matcher property = PROPERTY.matcher(parts.length > 6 ? parts[6] : "");
                while (property.find()) {
                    setProperty(view, property.group(1), property.group(2) != null ? property.group(2)
                            : property.group(3));
                }
                parent.addView(view, new BALayout.LayoutParams(size(parts[2], width, height),
                        size(parts[3], width, height), size(parts[4], width, height), size(parts[5], width, height)));
                wrapper = moduleWrapper(ba, "_" + viewName, wrapper);
                setView(wrapper, view);
                wrapper.innerInitialize(ba, viewName, true);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setView(ViewWrapper wrapper, View view) {
        wrapper.setObject(view);
    }

    /** The wrapper held by the activity's field of that name (made and set when null); fallback when none. */
    private static ViewWrapper<?> moduleWrapper(BA ba, String fieldName, ViewWrapper<?> fallback) {
        for (Field field : ba.activity.getClass().getFields()) {
            if (field.getName().equals(fieldName)) {
                try {
                    Object wrapper = field.get(ba.activity);
                    if (wrapper == null) {
                        wrapper = field.getType().getDeclaredConstructor().newInstance();
                        field.set(ba.activity, wrapper);
                    }
                    return (ViewWrapper<?>) wrapper;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return fallback;
    }

    private static void setProperty(View view, String key, String value) {
        switch (key) {
            case "text":
                Matcher escape = ESCAPE.matcher(value);
                StringBuilder text = new StringBuilder();
                while (escape.find()) {
                    escape.appendReplacement(text, String.valueOf((char) Integer.parseInt(escape.group(1), 16)));
                }
                escape.appendTail(text);
                ((TextView) view).setText(text);
                break;
            case "tag":
                view.setTag(value);
                break;
            case "textsize":
                ((TextView) view).setTextSize(Float.parseFloat(value));
                break;
            case "textcolor":
                ((TextView) view).setTextColor(Color.parseColor(value));
                break;
            case "color":
                view.setBackgroundColor(Color.parseColor(value));
                break;
            case "font":
                ((TextView) view).setTypeface(TypefaceWrapper.LoadFromAssets(value));
                break;
            case "gravity":
                ((TextView) view).setGravity(Integer.parseInt(value));
                break;
            case "visible":
                view.setVisibility(Boolean.parseBoolean(value) ? View.VISIBLE : View.GONE);
                break;
            default:
                throw new IllegalArgumentException("Unknown layout key " + key);
        }
    }

    /** Evaluates a size such as 100%x-50dip to px. */
    private static int size(String expression, int width, int height) {
        if (!expression.matches("(" + TERM.pattern() + ")+")) {
            throw new IllegalArgumentException("Bad layout size " + expression);
        }
        Matcher term = TERM.matcher(expression);
        float px = 0;
        while (term.find()) {
            float n = Float.parseFloat(term.group(2));
            float value = term.group(3).equals("%x") ? n * width / 100f
                    : term.group(3).equals("%y") ? n * height / 100f : n * Common.Density;
            px += term.group(1).equals("-") ? -value : value;
        }
        return Math.round(px);
    }
}
