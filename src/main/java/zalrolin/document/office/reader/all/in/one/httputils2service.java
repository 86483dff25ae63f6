/*
 * The app's httputils2service module: runs each submitted httpjob on a background thread once the
 * caller's current code has finished, then completes the job on the main thread.
 */
package zalrolin.document.office.reader.all.in.one;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service {
    public static OkHttpClientWrapper _hc = null;

    public static String _process_globals() throws Exception {
        _hc = new OkHttpClientWrapper();
        _hc.Initialize();
        return "";
    }

    public static String _submitjob(httpjob _job) throws Exception {
        BA.handler.post(() -> new Thread(() -> {
            try {
                String _text = _hc.Execute(_job._req);
                BA.handler.post(() -> _completejob(_job, true, _text, ""));
            } catch (Exception e) {
                String _error = e.getMessage() == null ? e.toString() : e.getMessage();
                BA.handler.post(() -> _completejob(_job, false, null, _error));
            }
        }, "httpjob").start());
        return "";
    }

    static void _completejob(httpjob _job, boolean _success, String _text, String _error) {
        _job._success = _success;
        _job._response = _text;
        _job._errormessage = _error;
        try {
            _job._complete();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
