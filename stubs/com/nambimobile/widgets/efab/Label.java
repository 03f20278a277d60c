/* Stand-in for the expandable-FAB widget's label (com.nambimobile.widgets.efab.Label; the library is not served
   here): a text beside its button, shown while the layout is open. Only the members that the app calls. */
package com.nambimobile.widgets.efab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class Label extends AppCompatTextView {
  private long hiddenToVisibleMs = 250L;
  private long visibleToHiddenMs = 75L;

  public Label(Context context) { super(context); }

  public void setLabelText(String text) { setText(text); }

  public void setHiddenToVisibleAnimationDurationMs(long ms) { hiddenToVisibleMs = ms; }

  public void setVisibleToHiddenAnimationDurationMs(long ms) { visibleToHiddenMs = ms; }

  /** the showing animation (a text that is empty stays hidden) */
  public Animator p(Long durationMs) {
    ObjectAnimator show = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
    show.setDuration(durationMs == null ? hiddenToVisibleMs : durationMs);
    show.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        setVisibility(getText().length() == 0 ? View.GONE : View.VISIBLE);
      }
    });
    return show;
  }

  /** the hiding animation */
  public Animator s(Long durationMs) {
    ObjectAnimator hide = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
    hide.setDuration(durationMs == null ? visibleToHiddenMs : durationMs);
    hide.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) { setVisibility(View.GONE); }
    });
    return hide;
  }
}
