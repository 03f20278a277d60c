package app.main;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {

    public static void disableFitsSystemWindows(Window window) {
        // Needs API level 30 or higher.
        window.setDecorFitsSystemWindows(false);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS, used as both value and mask, so it only sets
        // that flag.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Mask 8 (APPEARANCE_LIGHT_STATUS_BARS) with value 0 clears only that flag.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
