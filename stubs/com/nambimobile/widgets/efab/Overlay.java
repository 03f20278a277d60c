/* Stand-in for the expandable-FAB widget's overlay (com.nambimobile.widgets.efab.Overlay; the library is not
   served here): a dimming layer behind the open options; a tap closes the layout. Only the members that the app
   calls. */
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.garmerex.OverlayBehaviorRef;
import kotlin.jvm.functions.Function0;

public class Overlay extends FrameLayout {
  /** alpha when shown */
  public float d = 0.6f;
  GarmeRexLayout layout;

  public Overlay(Context context) { this(context, null); }

  public Overlay(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(v -> {
      Function0 behavior = getDefaultOnClickBehavior$expandable_fab_release();
      if (behavior != null) behavior.invoke();
    });
  }

  public Function0 getDefaultOnClickBehavior$expandable_fab_release() {
    return layout == null ? null : new OverlayBehaviorRef(layout);
  }

  /**
   * Both durations are fixed at 250 ms in this stub; the library's overlay lets the app set them.
   */
  public long getOpeningAnimationDurationMs() { return 250L; }

  public long getClosingAnimationDurationMs() { return 250L; }
}
