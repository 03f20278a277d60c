/*
 * Provides a WebView that, on API 21 and 22 only, is built from a configuration context made from
 * an empty Configuration rather than from the context it was given.
 */
package net.garnovan.android.dalbevik.ui.views

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {

    constructor(context: Context, attrs: AttributeSet?) : super(fixContext(context), attrs)

    companion object {
        /**
         * Uses a configuration context on Android 5.0 and 5.1.
         */
        private fun fixContext(context: Context): Context {
            // The exact match on both codes means that every other API level passes the caller's
            // context through unchanged.
            return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.createConfigurationContext(Configuration())
            } else context
        }
    }
}
