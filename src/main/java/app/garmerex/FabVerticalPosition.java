/*
 * Two vertical placements, each stored as a Gravity mask of TOP or BOTTOM combined with horizontal
 * centering.
 */
package app.garmerex;

import android.view.Gravity;

public enum FabVerticalPosition {
    ABOVE(Gravity.TOP | Gravity.CENTER_HORIZONTAL),  // 0x00000031, 49
    BELOW(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);  // 0x00000051, 81

    public final int gravity;

    FabVerticalPosition(int gravity) {
        this.gravity = gravity;
    }
}
