/* Stand-in for media3-ui's PlayerControlViewLayoutManager (media3 is not served here) under the name the
   copies in app/listeners use: shows and hides the player
   controls, fades them, and splits the bottom-bar controls between the basic row and the overflow row.
   Its animators and runnables are the copies in app/listeners. */
package app.listeners;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ControlsLayoutManager {
  /** playerControlView */
  public final View root;
  /** controlsBackground, centerControls, minimalControls: faded together */
  public View backgroundView;
  public View centerView;
  public View overlayView;
  /** bottomBar */
  public View barView;
  /** timeView, kept in the basic row */
  public View pinnedView;
  /** overflowShowButton */
  public View overflowButton;
  /** basicControls and extraControls: the two rows of bottom-bar buttons */
  public ViewGroup basicControls;
  public ViewGroup extraControls;
  /** extraControlsScrollView */
  public View extraPanel;
  /** isMinimalMode */
  public boolean collapsed;
  /** overflowHideAnimator and overflowShowAnimator */
  public final ValueAnimator expandMenuAnimator = ValueAnimator.ofFloat(1f, 0f);
  public final ValueAnimator collapseMenuAnimator = ValueAnimator.ofFloat(0f, 1f);
  public final Animator showAnimation = ValueAnimator.ofFloat(0f, 1f);
  public final Animator fadeOutAnimation = ValueAnimator.ofFloat(1f, 0f);
  /** hides the controls once the fade-out is over */
  public final Runnable hideTask = new DelayedRunner(this, 0);

  public ControlsLayoutManager(View root) {
    this.root = root;
    expandMenuAnimator.addUpdateListener(new ValueAnimationListener(this, 0));
    collapseMenuAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 0));
    ((ValueAnimator) showAnimation).addUpdateListener(new AnimationUpdateListener(this, 0));
    ((ValueAnimator) fadeOutAnimation).addUpdateListener(new ValueAnimationListener(this, 1));
    root.addOnLayoutChangeListener(new LayoutChangeListener2(this));
  }

  /** onLayoutWrapperClick as R8 made it static: a tap shows hidden controls or hides shown ones. */
  public static void handleClick(ControlsLayoutManager manager, View clicked) {
    // The clicked view is ignored and the controls toggle between shown and hidden; media3 instead
    // resets the hide timers and, for the overflow buttons, runs the overflow show or hide
    // animation.
    if (manager.root.getVisibility() == View.VISIBLE) {
      new DelayedRunner(manager, 1).run();
    } else {
      manager.root.setVisibility(View.VISIBLE);
      manager.root.post(new ViewLayoutRunnable(manager, 0));
    }
  }

  /** animateOverflow: slides the overflow row in as the basic row fades out. */
  public void applyAnimationValue(float value) {
    if (extraPanel != null) {
      // The panel is made visible on every call; media3 does so once as the overflow show
      // animation starts.
      extraPanel.setVisibility(View.VISIBLE);
      extraPanel.setTranslationX(extraPanel.getWidth() * (1 - value));
    }
    if (pinnedView != null) pinnedView.setAlpha(1 - value);
    if (basicControls != null) basicControls.setAlpha(1 - value);
  }

  public void hideNow() {
    root.setVisibility(View.INVISIBLE);
  }

  public void scheduleDelayed(Runnable runnable, long delayMs) {
    root.postDelayed(runnable, delayMs);
  }

  /** updateLayoutForSizeChange: the minimal controls show only in collapsed (minimal) mode. */
  public void updateLayoutForSizeChange() {
    if (overlayView != null) overlayView.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
    if (centerView != null) centerView.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
    if (barView != null) barView.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
  }

  public static int widthWithMargins(View view) {
    if (view == null) return 0;
    int width = view.getWidth();
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
      width += margins.leftMargin + margins.rightMargin;
    }
    return width;
  }
}
