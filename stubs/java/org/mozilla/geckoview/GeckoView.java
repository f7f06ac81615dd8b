// Stand-in for GeckoView: the view that shows a GeckoSession. There is no Gecko engine here, so it wraps an
// android WebView (JavaScript and DOM storage on) that the session's pages load into.
package org.mozilla.geckoview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class GeckoView extends FrameLayout {
    private final WebView webView;
    private GeckoSession session;

    public GeckoView(Context context) {
        this(context, null);
    }

    public GeckoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (session != null) {
                    session.pageFinished(view);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSession(GeckoSession session) {
        this.session = session;
        session.attach(webView);
    }
}
