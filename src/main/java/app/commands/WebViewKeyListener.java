package app.commands;

import android.view.KeyEvent;
import android.view.View;

import net.garnovan.android.dalbevik.ui.views.LollipopFixedWebView;

import ef.Intrinsics;

import text.p_2;

import guide.GuideBinding;

public final class WebViewKeyListener implements View.OnKeyListener {
    public final GuideFragment owner;

    public WebViewKeyListener(GuideFragment guideFragment) {
        this.owner = guideFragment;
    }

    /**
     * Returning false lets the WebView handle the key as usual. A null URL, when no page is
     * loaded, also falls through.
     */
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        GuideFragment guideFragment = this.owner;
        Intrinsics.f(guideFragment, "this$0");
        GuideBinding guideBinding = guideFragment.binding;
        Intrinsics.c(guideBinding);
        String url = ((LollipopFixedWebView) guideBinding.webView).getUrl();
        // Away from the index page, a key press returns to the guide's start page.
        if (url == null || p_2.u1(url, "index.html", false)) {
            return false;
        }
        GuideBinding guideBinding2 = guideFragment.binding;
        Intrinsics.c(guideBinding2);
        LollipopFixedWebView lollipopFixedWebView = (LollipopFixedWebView) guideBinding2.webView;
        String str = guideFragment.guideUrl;
        Intrinsics.c(str);
        // Reloads the stored guide URL and returns true so the key is consumed and nothing else
        // handles it.
        lollipopFixedWebView.loadUrl(str);
        return true;
    }
}
