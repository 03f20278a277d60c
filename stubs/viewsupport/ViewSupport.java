/* Stand-in for AndroidX core's ViewCompat.postInvalidateOnAnimation under the name
   app/listeners/ValueAnimationListener calls; hands on to the real ViewCompat. */
package viewsupport;

import android.view.View;
import androidx.core.view.ViewCompat;

public final class ViewSupport {
    public static final Impl impl = new Impl();

    private ViewSupport() {
    }

    public static final class Impl {
        public void postInvalidate(View view) {
            ViewCompat.postInvalidateOnAnimation(view);
        }
    }
}
