/*
 * Two horizontal placements, each stored as a Gravity mask of START or END, which follow layout
 * direction, combined with vertical centering.
 */
package app.garmerex;

import android.view.Gravity;

public enum FabHorizontalAlignment {
    LEFT(Gravity.START | Gravity.CENTER_VERTICAL),  // 0x00800013, 8388627
    RIGHT(Gravity.END | Gravity.CENTER_VERTICAL);  // 0x00800015, 8388629

    public final int gravity;

    FabHorizontalAlignment(int gravity) {
        this.gravity = gravity;
    }
}
