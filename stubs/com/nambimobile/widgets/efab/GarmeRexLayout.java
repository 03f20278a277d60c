/* Stand-in for the expandable-FAB widget's layout (com.nambimobile.widgets.efab, here under the name GarmeRexLayout;
   the library is not served here). Holds one GarmeRex, an optional Overlay and the FabOptions added to it; each
   option sits above the one before it and its label beside it. Opening and closing run the app's garmerex
   helpers (the widget's inlined internals). Only the members that the app calls. */
package com.nambimobile.widgets.efab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

import app.garmerex.CallbackInvoker;
import app.garmerex.CloseFinishedAction;
import app.garmerex.FabAnimationEndListener;
import app.garmerex.FabCollapseListener;
import app.garmerex.FabHorizontalAlignment;
import app.garmerex.FabOptionHideListener;

public class GarmeRexLayout extends CoordinatorLayout {
  /** opened */
  public boolean L;
  /** the fab's own animation has finished */
  public boolean J = true;
  /** the group's animations have finished */
  public boolean K = true;
  /** an option click is already closing the layout */
  public boolean N;
  /** ends the opening set */
  public final Animator.AnimatorListener O = new FabAnimationEndListener(this, 0);

  private GarmeRex fab;
  private Overlay overlay;
  private final List<FabOption> options = new ArrayList<>();

  public GarmeRexLayout(Context context) { super(context); }

  public GarmeRexLayout(Context context, AttributeSet attrs) { super(context, attrs); }

  public static final class Configuration {
    public final Overlay a;
    public final GarmeRex b;
    public final List<FabOption> c;

    Configuration(Overlay a, GarmeRex b, List<FabOption> c) { this.a = a; this.b = b; this.c = c; }
  }

  /**
   * This stub holds a single set: the overlay, button and options added so far, whatever the
   * screen orientation. The library keeps a separate set for portrait and for landscape and
   * returns the one for the current orientation.
   */
  public Configuration getCurrentConfiguration() { return new Configuration(overlay, fab, options); }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    if (child instanceof GarmeRex) {
      fab = (GarmeRex) child;
      fab.layout = this;
      if (fab.getId() == View.NO_ID) fab.setId(View.generateViewId());
      LayoutParams lp = (LayoutParams) fab.getLayoutParams();
      if (lp.gravity == Gravity.NO_GRAVITY) lp.gravity = Gravity.BOTTOM | Gravity.END;
      addLabel(fab.getLabel(), fab);
    } else if (child instanceof Overlay) {
      overlay = (Overlay) child;
      overlay.layout = this;
      overlay.setVisibility(View.GONE);
    } else if (child instanceof FabOption) {
      FabOption option = (FabOption) child;
      option.layout = this;
      option.setId(View.generateViewId());
      option.setVisibility(View.GONE);
      View anchor = options.isEmpty() ? fab : options.get(options.size() - 1);
      if (anchor != null) {
        LayoutParams lp = (LayoutParams) option.getLayoutParams();
        int gravity = fab.getFabOptionPosition().gravity;
        lp.setAnchorId(anchor.getId());
        lp.anchorGravity = gravity;
        lp.gravity = gravity;
      }
      options.add(option);
      addLabel(option.getLabel(), option);
    }
  }

  private void addLabel(Label label, View owner) {
    if (label.getParent() != null) return;
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.setAnchorId(owner.getId());
    lp.anchorGravity = FabHorizontalAlignment.LEFT.gravity;
    lp.gravity = FabHorizontalAlignment.LEFT.gravity;
    label.setVisibility(View.GONE);
    label.setOnClickListener(v -> owner.performClick());
    addView(label, lp);
  }

  public void setEfabAnimationsFinished$expandable_fab_release(boolean finished) { J = finished; }

  /** Sets the state once both the fab and the group have finished: closed or open. */
  public static void z(GarmeRexLayout layout, boolean closed) {
    if (layout.J && layout.K) {
      layout.L = !closed;
      layout.N = false;
    }
  }

  /** Closes an open layout. */
  public void A() {
    if (!L || !J || !K || fab == null) return;
    K = false;
    List<Animator> all = new ArrayList<>();
    for (FabOption option : options) {
      AnimatorSet set = new AnimatorSet();
      set.playTogether(ObjectAnimator.ofFloat(option, "alpha", 1f, 0f), ObjectAnimator.ofFloat(option, "scaleX", 1f, 0f),
          ObjectAnimator.ofFloat(option, "scaleY", 1f, 0f), option.getLabel().s(null));
      set.setDuration(option.getClosingAnimationDurationMs());
      set.addListener(new FabOptionHideListener(option));
      all.add(set);
    }
    if (overlay != null) {
      Animator fade = ObjectAnimator.ofFloat(overlay, "alpha", overlay.getAlpha(), 0f).setDuration(overlay.getClosingAnimationDurationMs());
      fade.addListener(new FabAnimationEndListener(overlay, 1));
      all.add(fade);
    }
    fab.n(fab.getClosingAnimationDurationMs(), fab.w, 0f, new CallbackInvoker(new CloseFinishedAction(this)));
    AnimatorSet closing = new AnimatorSet();
    closing.playTogether(all);
    closing.addListener(new FabCollapseListener(this));
    closing.start();
  }

  public Long getFabOptionOpeningAnimationDurationMs() { return null; }

  public Long getLabelHiddenToVisibleAnimationDurationMs() { return null; }

  public Long getLabelVisibleToHiddenAnimationDurationMs() { return null; }

  public Long getOverlayOpeningAnimationDurationMs() { return null; }

  public Long getGarmeRexOpeningAnimationDurationMs() { return null; }
}
