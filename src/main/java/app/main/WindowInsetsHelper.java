package app.main;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {

    public static void disableFitsSystemWindows(Window window) {
        // Needs API level 30 or higher.
        window.setDecorFitsSystemWindows(false);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // The flag is both value and mask, so only that flag is set.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // The flag as mask with value 0 clears only that flag.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
