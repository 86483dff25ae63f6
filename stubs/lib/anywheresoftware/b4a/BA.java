/*
 * Stand-in for the B4A runtime's BA: the link between a module's static subs, its activity and the
 * Android host. Own code, written from what main.java and the other stand-ins call.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** The application of the latest BA made; static helpers (permissions, application info) use it. */
    public static Application applicationContext;
    /** The latest process BA: ReturnFromResumableSub resumes the subs that wait on it. */
    public static BA lastProcessBA;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String className;
    public final SharedProcessBA sharedProcessBA;

    /** What a process BA and its activity BAs share: subs, pause state, Sender and waiting subs. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, Method> subs = new HashMap<>();
        final ArrayList<Object[]> waiting = new ArrayList<>();
        boolean paused;
        Object sender;
        Exception lastException;
    }

    public BA(Context context, BALayout vg, BA processBA, String pkg, String cls) {
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.className = cls;
        applicationContext = (Application) context.getApplicationContext();
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            lastProcessBA = this;
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
        }
    }

    /** Indexes the module's static _xxx methods under the lower-case name without the underscore. */
    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers())) {
                m.setAccessible(true);
                sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Resumes a sub that waits for this event (and sender) or else runs the event sub with Sender
     * set. Returns the sub's result, or null when nothing ran.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
                              Object... params) {
        event = event.toLowerCase(cul);
        if (sharedProcessBA.paused && !allowDuringPause) {
            return null;
        }
        if (resumeWaiting(event, sender, params)) {
            return null;
        }
        Method sub = sharedProcessBA.subs.get(event);
        if (sub == null) {
            if (throwErrorIfMissing) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        Object previous = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            sharedProcessBA.sender = previous;
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
                                              boolean throwErrorIfMissing, Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwErrorIfMissing, params));
    }

    /** Registers rs to be resumed by the next event of that name whose sender is filter (any sender if null). */
    public void waitFor(String event, ResumableSub rs, Object filter) {
        sharedProcessBA.waiting.add(new Object[]{event.toLowerCase(cul), rs, filter, this});
    }

    boolean resumeWaiting(String event, Object sender, Object[] params) {
        for (Object[] w : sharedProcessBA.waiting) {
            if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
                sharedProcessBA.waiting.remove(w);
                resume((ResumableSub) w[1], (BA) w[3], params);
                return true;
            }
        }
        return false;
    }

    /** Resumes the sub that waits for "complete" from rs, if any. */
    public static void complete(ResumableSub rs, Object value) {
        BA ba = lastProcessBA;
        if (ba != null) {
            ba.resumeWaiting("complete", rs, new Object[]{value});
        }
    }

    public static void resume(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw unchecked(e);
        }
    }

    static RuntimeException unchecked(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** Runs the hook sub of that name when the module has one; false when it has none. */
    public boolean runHook(String name, Object target, Object[] args) {
        Method hook = sharedProcessBA.subs.get(name);
        if (hook == null) {
            return false;
        }
        try {
            return Boolean.TRUE.equals(hook.invoke(null, args));
        } catch (Exception e) {
            throw unchecked(e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        raiseEvent2(null, true, "activity_result", false, requestCode, resultCode, data);
    }

    /** The activity of the current activity BA, else this BA's own (null for a process BA alone). */
    public Activity currentActivity() {
        BA cur = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return cur != null && cur.activity != null ? cur.activity : activity;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : "true".equals(String.valueOf(o));
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }
}
