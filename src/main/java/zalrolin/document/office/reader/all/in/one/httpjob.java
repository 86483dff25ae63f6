/*
 * The app's httpjob class: one HTTP GET handed to httputils2service, which raises jobdone with
 * the job (as sender and argument) on the BA the job was initialized with.
 */
package zalrolin.document.office.reader.all.in.one;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httpjob {
    private BA ba;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public OkHttpClientWrapper.OkHttpRequest _req = null;
    public String _response = null;

    public String _initialize(BA _ba, String _name, Object _target) throws Exception {
        ba = _ba;
        _jobname = _name;
        this._target = _target;
        return "";
    }

    public String _download(String _link) throws Exception {
        _req = new OkHttpClientWrapper.OkHttpRequest();
        _req.InitializeGet(_link);
        httputils2service._submitjob(this);
        return "";
    }

    public OkHttpClientWrapper.OkHttpRequest _getrequest() throws Exception {
        return _req;
    }

    public String _getstring() throws Exception {
        return _response;
    }

    public String _release() throws Exception {
        _response = null;
        return "";
    }

    /** Runs on the main thread once httputils2service has set the outcome. */
    public String _complete() throws Exception {
        ba.raiseEvent2(this, true, "jobdone", false, this);
        return "";
    }
}
