/* Stand-in for Material's UtcDates (package-private in Material) under the name the app's R8 gave it;
   delegates to the real class. */
package com.google.android.material.datepicker;

import java.util.Calendar;

public final class g0_2 {
    private g0_2() {
    }

    /** getTodayCalendar: today at 00:00 UTC. */
    public static Calendar h() {
        return UtcDates.getTodayCalendar();
    }
}
