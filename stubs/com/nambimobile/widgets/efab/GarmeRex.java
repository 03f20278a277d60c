/* Stand-in for the expandable-FAB widget's main button (com.nambimobile.widgets.efab, here under the name GarmeRex;
   the library is not served here): a FloatingActionButton whose click opens or closes its GarmeRexLayout.
   Only the members that the app calls. */
package com.nambimobile.widgets.efab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.garmerex.ExpandFabOpenAction;
import app.garmerex.FabSize;
import app.garmerex.FabVerticalPosition;
import app.garmerex.ResetAnimationsAction;
import kotlin.jvm.functions.Function0;

public class GarmeRex extends FloatingActionButton {
  public static int I = -1;
  /** opening duration of the button itself */
  public long B = 250L;
  /** rotation of the icon when open */
  public float w = -135f;
  GarmeRexLayout layout;
  private final Label label;
  private View.OnClickListener listener;

  public GarmeRex(Context context) { this(context, null); }

  public GarmeRex(Context context, AttributeSet attrs) {
    super(context, attrs);
    label = new Label(context);
    super.setOnClickListener(v -> {
      Function0 behavior = getDefaultOnClickBehavior$expandable_fab_release();
      if (behavior != null) behavior.invoke();
      if (listener != null) listener.onClick(v);
    });
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) { listener = l; }

  public Function0 getDefaultOnClickBehavior$expandable_fab_release() {
    return layout == null ? null : new ExpandFabOpenAction(layout);
  }

  public Label getLabel() { return label; }

  /**
   * In this stub the option size, option position, both option margins and the closing duration
   * are fixed values; the library's main button lets the app set each of them.
   */
  public FabSize getFabOptionSize() { return FabSize.MINI; }

  public FabVerticalPosition getFabOptionPosition() { return FabVerticalPosition.ABOVE; }

  public float getFirstFabOptionMarginPx() { return 72 * getResources().getDisplayMetrics().density; }

  public float getSuccessiveFabOptionMarginPx() { return 64 * getResources().getDisplayMetrics().density; }

  public long getClosingAnimationDurationMs() { return 250L; }

  /** Turns the icon from one angle to another, then runs onFinished. */
  public void n(long durationMs, float fromRotation, float toRotation, Function0 onFinished) {
    if (layout != null) new ResetAnimationsAction(layout).invoke();
    ObjectAnimator turn = ObjectAnimator.ofFloat(this, "rotation", fromRotation, toRotation);
    turn.setDuration(Math.max(0L, durationMs));
    turn.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) { onFinished.invoke(); }
    });
    turn.start();
  }
}
