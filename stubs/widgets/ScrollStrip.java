/* Stand-in for a library's horizontally scrolling strip (unidentified; likely Material's TabLayout
   indicator strip) under the name the copies in app/listeners use: it scrolls with an animator
   (AnimatorUpdateHandler kind 2), and its items fade a highlight out (ValueAnimationListener kind 2). */
package widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import app.listeners.AnimatorUpdateHandler;
import app.listeners.ValueAnimationListener;

public class ScrollStrip extends HorizontalScrollView {
    public ScrollStrip(Context context) {
        super(context);
    }

    /** Scrolls to x over durationMs. */
    public void animateScrollTo(int x, long durationMs) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new AnimatorUpdateHandler(this, 2));
        animator.start();
    }

    /** An item whose highlight fades from full to none after a tap. */
    public static class Item extends View {
        public float fraction;

        public Item(Context context) {
            super(context);
        }

        public void flash(long durationMs) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(durationMs);
            animator.addUpdateListener(new ValueAnimationListener(this, 2));
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.argb((int) (255 * fraction), 128, 128, 128));
        }
    }
}
