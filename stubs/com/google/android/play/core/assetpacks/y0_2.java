/* Stand-in for a class the app's R8 merged static helpers of several libraries into (not Play Core):
   N = Kotlin's ResultKt.throwOnFailure (done by the real stdlib), a = the OMID bridge call that sends
   one event to an ad's measurement web view. Only the members called. */
package com.google.android.play.core.assetpacks;

import android.webkit.WebView;

import kotlin.ResultKt;

public final class y0_2 {
    private y0_2() {
    }

    /** Throws the failure a coroutine was resumed with; a plain value passes. */
    public static void N(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Calls omidBridge.method(args) in the web view; a null view (session gone) is skipped. */
    public static void a(WebView target, String method, Object... args) {
        if (target == null) {
            return;
        }
        StringBuilder script = new StringBuilder("javascript: if(window.omidBridge!==undefined){omidBridge.").append(method).append("(");
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(",");
            }
            Object arg = args[i];
            script.append(arg instanceof String ? "\"" + arg + "\"" : String.valueOf(arg));
        }
        script.append(")}");
        String js = script.toString();
        target.post(() -> target.loadUrl(js));
    }
}
