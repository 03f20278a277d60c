/* Stand-in for the expandable-FAB widget's option button (com.nambimobile.widgets.efab.FabOption; the library is
   not served here): a small FloatingActionButton with a Label; a click closes the layout, then runs the
   listener. Only the members that the app calls. */
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.garmerex.FabOptionBehaviorRef;
import kotlin.jvm.functions.Function0;

public class FabOption extends FloatingActionButton {
  GarmeRexLayout layout;
  private final Label label;
  private long openingAnimationDurationMs = 125L;
  private long closingAnimationDurationMs = 75L;
  private View.OnClickListener listener;

  public FabOption(Context context) { this(context, null); }

  public FabOption(Context context, AttributeSet attrs) {
    super(context, attrs);
    label = new Label(context);
    super.setOnClickListener(v -> {
      Function0 behavior = getDefaultOnClickBehavior$expandable_fab_release();
      Boolean handled = behavior == null ? null : (Boolean) behavior.invoke();
      if (handled != null && handled && listener != null) listener.onClick(v);
    });
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) { listener = l; }

  public Function0 getDefaultOnClickBehavior$expandable_fab_release() {
    return layout == null ? null : new FabOptionBehaviorRef(layout);
  }

  public void setFabOptionIcon(Drawable icon) { setImageDrawable(icon); }

  public Label getLabel() { return label; }

  /**
   * Always 3.5 in this stub, with no setter; in the library the option's opening overshoot tension
   * is a property the app can set.
   */
  public long getOpeningAnimationDurationMs() { return openingAnimationDurationMs; }

  public void setOpeningAnimationDurationMs(long ms) { openingAnimationDurationMs = ms; }

  public long getClosingAnimationDurationMs() { return closingAnimationDurationMs; }

  public void setClosingAnimationDurationMs(long ms) { closingAnimationDurationMs = ms; }

  public float getOpeningOvershootTension() { return 3.5f; }
}
