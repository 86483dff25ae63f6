/*
 * Stand-in for the stringfunctions library class. This stand-in does not decode hidden strings:
 * _vv3 returns its argument unchanged.
 */
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
    private BA ba;

    public String _initialize(BA _ba) throws Exception {
        ba = _ba;
        return "";
    }

    public String _vv3(String _text) throws Exception {
        return _text;
    }
}
