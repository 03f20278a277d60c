/* Stand-in for Material's ClearTextEndIconDelegate (package-private in Material) under the R8 name the
   copies in app/listeners use: the clear icon fades (AnimatedUpdateListener) and scales
   (AnimatorUpdateHandler kind 1) in. */
package com.google.android.material.textfield;

import android.animation.ValueAnimator;
import android.view.View;
import app.listeners.AnimatedUpdateListener;
import app.listeners.AnimatorUpdateHandler;

public class d extends l_2 {
    public d(View endIconView) {
        super(endIconView);
    }

    /** Shows the clear icon: fades and scales it in. */
    public void animateIn() {
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(new AnimatedUpdateListener(this, 2));
        ValueAnimator scale = ValueAnimator.ofFloat(0.8f, 1f);
        scale.addUpdateListener(new AnimatorUpdateHandler(this, 1));
        fade.start();
        scale.start();
    }
}
