/*
 * The app's maincodeshare code module: popup menu items with a FontAwesome glyph, the share, rate,
 * feedback and more-apps intents, file names of paths, glyph bitmaps and the app's colour resources.
 */
package zalrolin.document.office.reader.all.in.one;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.rootsoft.rspopupmenu.RSPopupMenu;

/**
 * Static helpers that each take the caller's BA so they can reach its context or start activities
 * from it; they return an empty string instead of nothing, like the app's other subs.
 */
public class maincodeshare {
    public static String _process_globals() throws Exception {
        return "";
    }

    /** Adds one item whose text has the colour given and whose first character is drawn in FontAwesome. */
    public static String _createitemmenupopup(BA _ba, RSPopupMenu _menu, int _id, int _order, String _title,
                                              int _color) throws Exception {
        // The colour span covers the whole title, while the FontAwesome span covers only the first
        // code point, so a title such as a glyph followed by two spaces and "Feedback" draws just
        // the glyph in the icon font and the words in the normal font.
        SpannableString _text = new SpannableString(_title);
        _text.setSpan(new ForegroundColorSpan(_color), 0, _text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // codePointAt(0) throws on an empty string, so an empty title gets only the colour span;
        // Character.charCount makes a glyph outside the BMP cover both of its chars rather than
        // half a surrogate pair.
        if (_text.length() > 0) {
            _text.setSpan(new TypefaceSpan(TypefaceWrapper.LoadFromAssets("fontawesome.ttf")), 0,
                    Character.charCount(_title.codePointAt(0)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        _menu.AddMenuItem(_id, _order, _text);
        return "";
    }

    public static String _sharetextcontent(BA _ba, String _text) throws Exception {
        Intent _send = new Intent(Intent.ACTION_SEND);
        _send.setType("text/plain");
        _send.putExtra(Intent.EXTRA_TEXT, _text);
        // The send intent is wrapped in a chooser titled "Share via", so callers that inspect the
        // started intent find the text intent inside its EXTRA_INTENT extra.
        Common.StartActivity(_ba, Intent.createChooser(_send, "Share via"));
        return "";
    }

    public static String _ratethisapp(BA _ba) throws Exception {
        // The store link is built from the running package name, so it follows whatever
        // application id the app is installed under.
        Common.StartActivity(_ba, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + _ba.context.getPackageName())));
        return "";
    }

    public static String _feedbackemail(BA _ba, String _subject, String _body) throws Exception {
        // ACTION_SENDTO with a bare mailto: URI sets no recipient; only the subject and body are
        // filled in.
        Intent _mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        _mail.putExtra(Intent.EXTRA_SUBJECT, _subject);
        _mail.putExtra(Intent.EXTRA_TEXT, _body);
        Common.StartActivity(_ba, _mail);
        return "";
    }

    public static String _moremyapps(BA _ba) throws Exception {
        // Uri.encode turns spaces in main._devname into %20, so a developer name of two words
        // becomes one search term joined by %20.
        Common.StartActivity(_ba, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + Uri.encode(main._devname))));
        return "";
    }

    public static String _getfilenamevalue(BA _ba, String _path) throws Exception {
        // lastIndexOf gives -1 when there is no slash, so the +1 returns the whole string;
        // "/s/a.pdf" gives "a.pdf", and a path ending in a slash gives "".
        return _path.substring(_path.lastIndexOf('/') + 1);
    }

    /** A square bitmap, size dip wide, with the glyph centred in FontAwesome at that size and colour. */
    public static CanvasWrapper.BitmapWrapper _ansitobitmap(BA _ba, String _glyph, float _size, int _color)
            throws Exception {
        // The size is in dip and is scaled by the screen density; at 24 dip and density 2 the text
        // is 48 px and the bitmap 48 by 48.
        float _px = _size * Common.Density;
        // Math.max keeps the side at least 1 px, because createBitmap rejects a zero width or
        // height, which a tiny size would round to.
        int _side = Math.max(1, Math.round(_px));
        Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _paint.setTypeface(TypefaceWrapper.LoadFromAssets("fontawesome.ttf"));
        _paint.setTextSize(_px);
        _paint.setColor(_color);
        _paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics _fm = _paint.getFontMetrics();
        Bitmap _bmp = Bitmap.createBitmap(_side, _side, Bitmap.Config.ARGB_8888);
        // ascent is negative and descent positive, so shifting the baseline by minus their mean
        // centres the glyph vertically; with ascent -40 and descent 10 the baseline sits 15 px
        // below the middle.
        new Canvas(_bmp).drawText(_glyph, _side / 2f, _side / 2f - (_fm.ascent + _fm.descent) / 2f, _paint);
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _bmp);
    }

    public static int _getvaluecolorfrommanifest(BA _ba, String _name) throws Exception {
        Context _ctx = _ba.context;
        // The colour is found by name at run time in the app's own package; getIdentifier returns
        // 0 for an unknown name, and getColor then throws instead of returning a default.
        return _ctx.getResources().getColor(
                _ctx.getResources().getIdentifier(_name, "color", _ctx.getPackageName()), _ctx.getTheme());
    }
}
