/*
 * WebView client for the guide that keeps local pages inside the WebView and sends every other
 * link out as a VIEW intent started from the fragment. Both overloads apply the same rule: the
 * request form is the one marked for API 21, and the string form takes a bare URL.
 */
package app.commands;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ExternalLinkWebViewClient extends WebViewClient {
    public final GuideFragment fragment;

    public ExternalLinkWebViewClient(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @TargetApi(21)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String uri = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        // The prefix test is case-sensitive and checks only the start, so any URL beginning with
        // the letters "file" loads in place and returns false, while one beginning with http goes
        // to the intent.
        if (StringsKt.startsWith(uri, "file", false)) {
            return false;
        }
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
        // Returning true tells the WebView not to load the URL itself, since the started intent
        // has taken it.
        return true;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        if (StringsKt.startsWith(url, "file", false)) {
            return false;
        }
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        return true;
    }
}
