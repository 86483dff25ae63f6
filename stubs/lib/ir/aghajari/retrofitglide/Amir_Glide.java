/*
 * Stand-in for the B4A image loading library: loads a URI into an ImageView through this class's own
 * Picasso instance (Picasso's singleton is left to the app).
 */
package ir.aghajari.retrofitglide;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import anywheresoftware.b4a.BA;

public class Amir_Glide {
    private static Picasso picasso;
    private BA ba;

    public Options Initializer(BA ba) {
        this.ba = ba;
        return new Options();
    }

    public Request LoadWith() {
        return new Request();
    }

    public class Options {
        /** Default options: the shared Picasso, built once. */
        public void Default() {
            if (picasso == null) {
                picasso = new Picasso.Builder(ba.context).build();
            }
        }
    }

    public static class Request {
        private String uri;

        public Request URI(String uri) {
            this.uri = uri;
            return this;
        }

        public void Into(View view) {
            picasso.load(uri).into((ImageView) view);
        }
    }
}
