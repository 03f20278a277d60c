/* Stand-in for media3-ui's DefaultTimeBar (media3 is not served here) under the R8 name
   app/listeners/AnimatedUpdateListener animates: the scrubber grows and shrinks (scale G) and only the
   seek bounds (b) are redrawn. */
package androidx.media3.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import app.listeners.AnimatedUpdateListener;

public class b_2 extends View {
  /** seekBounds */
  public final Rect b = new Rect();
  /** scrubberScale */
  public float G = 1f;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public b_2(Context context) {
    super(context);
  }

  /** showScrubber / hideScrubber: animates the scrubber scale to target. */
  public void animateScrubber(float target, long durationMs) {
    ValueAnimator animator = ValueAnimator.ofFloat(G, target);
    animator.setDuration(durationMs);
    animator.addUpdateListener(new AnimatedUpdateListener(this, 0));
    animator.start();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    b.set(0, 0, w, h);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Only a circle scaled by G is drawn; DefaultTimeBar also draws the played, buffered and
    // unplayed bar.
    canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), G * b.height() / 2f, paint);
  }
}
