/*
 * Stand-in for the B4A ad library: a plain stand-in that fetches and draws no ad. The banner is an empty
 * view; every load reports <event>_receivead later on the main handler, and showing a ready interstitial
 * reports <event>_adclosed later.
 */
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    /** Banner size in dip: width, height. */
    public static final Object SIZE_BANNER = new int[]{320, 50};
    private String eventName;

    public void Initialize2(BA ba, String eventName, String adId, Object size) {
        View view = new View(ba.context);
        int[] dip = (int[]) size;
        float density = ba.context.getResources().getDisplayMetrics().density;
        view.setMinimumWidth((int) (dip[0] * density));
        view.setMinimumHeight((int) (dip[1] * density));
        setObject(view);
        this.eventName = eventName.toLowerCase(BA.cul);
        innerInitialize(ba, this.eventName, false);
    }

    public void LoadAd() {
        BA.handler.post(() -> ba.raiseEvent(getObject(), eventName + "_receivead"));
    }

    public static class InterstitialAdWrapper {
        private BA ba;
        private String eventName;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String adId) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
            ready = false;
        }

        public void LoadAd() {
            BA.handler.post(() -> {
                ready = true;
                ba.raiseEvent(this, eventName + "_receivead");
            });
        }

        public boolean getReady() {
            return ready;
        }

        /** A ready ad is used up: it is no longer ready and reports its closing later. */
        public void Show() {
            if (ready) {
                ready = false;
                BA.handler.post(() -> ba.raiseEvent(this, eventName + "_adclosed"));
            }
        }
    }
}
