/* Stand-in for Material's EndIconDelegate (package-private in Material) under the R8 name the copies in
   app/listeners use: the text field's end icon view. */
package com.google.android.material.textfield;

import android.view.View;

public abstract class l_2 {
    /** endIconView */
    public final View d_3;

    protected l_2(View endIconView) {
        this.d_3 = endIconView;
    }
}
