/* Stand-in for a library's backdrop fader (unidentified) under the name
   app/listeners/AnimatedUpdateListener animates: the backdrop drawable's alpha follows the progress. */
package app.backdrop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class BackdropFader {
    public static final ColorDrawable DEFAULT_BACKGROUND = new ColorDrawable(Color.BLACK);
    public final Drawable backdrop;
    public float fadeProgress;

    public BackdropFader(Drawable backdrop) {
        this.backdrop = backdrop != null ? backdrop : DEFAULT_BACKGROUND;
    }
}
