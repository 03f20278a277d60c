/*
 * Key listener for the guide's WebView that handles Back: when the page shown is not the index
 * page, it reloads the fragment's guide URL and consumes the event. In every other case it returns
 * false and leaves the event unhandled.
 */
package app.commands;

import android.view.KeyEvent;
import android.view.View;

import net.garnovan.android.dalbevik.ui.views.LollipopFixedWebView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import net.garnovan.android.dalbevik.databinding.DialogFragmentGuideBinding;

public final class WebViewKeyListener implements View.OnKeyListener {
    public final GuideFragment owner;

    public WebViewKeyListener(GuideFragment guideFragment) {
        this.owner = guideFragment;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        GuideFragment guideFragment = this.owner;
        Intrinsics.checkNotNullParameter(guideFragment, "this$0");
        DialogFragmentGuideBinding guideBinding = guideFragment.binding;
        Intrinsics.checkNotNull(guideBinding);
        // The fragment's binding must be set whenever a key arrives, or checkNotNull throws. Only
        // ACTION_UP counts, so one press acts once, and a null URL, or one containing "index.html"
        // anywhere (case-sensitive), is left alone.
        String url = guideBinding.webview.getUrl();
        // Away from the index page, Back returns to the guide's start page.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP || url == null || StringsKt.contains(url, "index.html", false)) {
            return false;
        }
        DialogFragmentGuideBinding guideBinding2 = guideFragment.binding;
        Intrinsics.checkNotNull(guideBinding2);
        LollipopFixedWebView lollipopFixedWebView = guideBinding2.webview;
        String guideUrl = guideFragment.guideUrl;
        // guideUrl must be non-null by the time Back is pressed away from the index, or this check
        // throws.
        Intrinsics.checkNotNull(guideUrl);
        lollipopFixedWebView.loadUrl(guideUrl);
        return true;
    }
}
