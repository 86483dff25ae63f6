/* Stand-in for the B4A runtime's Common: the language keywords (dialogs, toasts, Sleep/Wait For, numbers, units). */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Static keyword helpers called from generated code, sharing one progress-dialog slot and the
 * Density scale. Sleep and ReturnFromResumableSub go through the main handler, while WaitFor hands
 * its event to BA. Dialogs are built by buildDialog and registered with Msgbox so a pause can
 * close them. Msgbox2 blocks by pulling messages from the looper's queue through reflection until
 * a button is pressed or the dialog closes. Msgbox2Async raises msgbox_result instead. Sizes come
 * from Density or from the activity's view width and height.
 */
public class Common {
    public static float Density = 1f;
    public static final Object Null = null;
    private static ProgressDialog progressDialog;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void LogImpl(String id, String msg, int color) {
        Log.i("B4A", msg);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> BA.resume(rs, ba, null), ms);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        Object filter = senderFilter instanceof AbsObjectWrapper
                ? ((AbsObjectWrapper<?>) senderFilter).getObjectOrNull() : senderFilter;
        ba.waitFor(event, rs, filter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.handler.post(() -> BA.complete(rs, value));
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(ba.currentActivity());
        progressDialog.setMessage(text);
        Msgbox.register(progressDialog);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private static AlertDialog buildDialog(BA ba, CharSequence msg, CharSequence title, String positive,
                                           String cancel, String negative, Bitmap icon,
                                           DialogInterface.OnClickListener listener) {
        Activity act = ba.currentActivity();
        AlertDialog.Builder b = new AlertDialog.Builder(act).setMessage(msg).setTitle(title);
        if (!positive.isEmpty()) {
            b.setPositiveButton(positive, listener);
        }
        if (!cancel.isEmpty()) {
            b.setNeutralButton(cancel, listener);
        }
        if (!negative.isEmpty()) {
            b.setNegativeButton(negative, listener);
        }
        if (icon != null) {
            b.setIcon(new BitmapDrawable(act.getResources(), icon));
        }
        AlertDialog dialog = b.create();
        Msgbox.register(dialog);
        return dialog;
    }

    public static void Msgbox(CharSequence msg, CharSequence title, BA ba) throws Exception {
        Msgbox2(msg, title, "OK", "", "", null, ba);
    }

    /** Modal: runs the main looper's messages until a button is pressed (or the box is closed: CANCEL). */
    public static int Msgbox2(CharSequence msg, CharSequence title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) throws Exception {
        int[] answer = {DialogResponse.CANCEL};
        boolean[] pressed = {false};
        AlertDialog dialog = buildDialog(ba, msg, title, positive, cancel, negative, icon, (d, which) -> {
            answer[0] = which;
            pressed[0] = true;
        });
        dialog.show();
        MessageQueue queue = Looper.myQueue();
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        while (!pressed[0] && dialog.isShowing()) {
            Message m = (Message) next.invoke(queue);
            if (m == null) {
                break;
            }
            m.getTarget().dispatchMessage(m);
        }
        dialog.dismiss();
        return answer[0];
    }

    public static Object Msgbox2Async(CharSequence msg, CharSequence title, String positive, String cancel,
                                      String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog dialog = buildDialog(ba, msg, title, positive, cancel, negative,
                icon == null ? null : icon.getObjectOrNull(),
                (d, which) -> ba.raiseEvent2(d, true, "msgbox_result", false, which));
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(d -> ba.raiseEvent2(d, true, "msgbox_result", false, DialogResponse.CANCEL));
        dialog.show();
        return dialog;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an Intent, an activity Class or the activity class of that name. */
    public static void StartActivity(BA ba, Object intentOrClass) throws ClassNotFoundException {
        Activity act = ba.currentActivity();
        Context ctx = act != null ? act : BA.applicationContext;
        Intent intent;
        if (intentOrClass instanceof Intent) {
            intent = (Intent) intentOrClass;
        } else {
            Class<?> cls = intentOrClass instanceof Class ? (Class<?>) intentOrClass
                    : Class.forName(String.valueOf(intentOrClass));
            intent = new Intent(ctx, cls);
        }
        if (act == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        Bitmap bmp;
        if (dir.equals("AssetsDir")) {
            try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
                bmp = BitmapFactory.decodeStream(in);
            }
        } else {
            bmp = BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath());
        }
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(bmp);
        return w;
    }

    public static String NumberFormat(double n, int minInts, int maxFractions) {
        DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(BA.cul));
        f.setRoundingMode(RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minInts);
        f.setMaximumFractionDigits(maxFractions);
        return f.format(n);
    }

    public static double Abs(double n) {
        return Math.abs(n);
    }

    public static double Floor(double n) {
        return Math.floor(n);
    }

    public static double Logarithm(double n, double base) {
        return Math.log(n) / Math.log(base);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int DipToCurrent(int n) {
        return (int) (Density * n);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100f * ba.vg.getWidth());
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100f * ba.vg.getHeight());
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static Object LastException(BA ba) {
        return ba.getLastException();
    }

    /** Format "" only: whole numbers without ".0", anything else as its text. */
    public static String SmartStringFormatter(String format, Object v) {
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(v);
    }
}
