/*
 * Click listener whose handler body is empty, so a click has no effect.
 */
package app.commands;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        // Clicks are ignored.
    }
}
