/* Stand-in for a library's progress ring (unidentified) under the name
   app/listeners/AnimationUpdateListener animates: draws an arc for progress 0..1. */
package progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ProgressRingView extends View {
    public float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressRingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(2f, 2f, getWidth() - 2f, getHeight() - 2f, -90f, 360f * progress, false, paint);
    }
}
