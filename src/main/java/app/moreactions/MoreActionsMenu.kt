/*
 * Only holds the nullable Callback. The code that shows the menu calls onPrepare with the menu
 * before showing it, and onShown afterwards.
 */
package app.moreactions

import androidx.appcompat.widget.y0_2

/**
 * The "more actions" button: a click on it (ClickHandler kind 5) opens a popup menu anchored to the
 * button. callback fills the menu before it shows and hears when it has shown.
 */
class MoreActionsMenu(@JvmField val callback: Callback?) {
    interface Callback {
        fun onPrepare(menu: y0_2)
        fun onShown()
    }
}
