/* Stand-in for the B4A styled toast library: main only initializes it, so it keeps its BA. */
package tastytoastwrapper;

import anywheresoftware.b4a.BA;

public class tastytoastWrapper {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }
}
