package app.dispatch

import net.garnovan.android.dalbevik.ui.views.BlockableAppBarLayoutBehavior

// The app bar behaviour's blocked state as DispatchRunnable reads it: blocked while dragging is off.
val BlockableAppBarLayoutBehavior.blocked: Boolean
    get() = !dragEnabled
