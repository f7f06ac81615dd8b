// Stand-in for GeckoView: a browsing session. Its pages load into the android WebView of the GeckoView the
// session is set on; a uri loaded before that waits until the view is set. The navigation delegate hears
// whether the page can go back after each page load. Content permission requests are never raised here.
package org.mozilla.geckoview;

import android.webkit.WebView;

public class GeckoSession {

    public interface NavigationDelegate {
        void onCanGoBack(GeckoSession session, boolean canGoBack);
    }

    public interface PermissionDelegate {
        GeckoResult<Integer> onContentPermissionRequest(GeckoSession session, ContentPermission permission);

        class ContentPermission {
            public static final int VALUE_ALLOW = 1;
            public static final int VALUE_DENY = 2;

            public final String uri;

            protected ContentPermission(String uri) {
                this.uri = uri;
            }
        }
    }

    private boolean open;
    private WebView webView;
    private String pendingUri;
    private NavigationDelegate navigationDelegate;
    private PermissionDelegate permissionDelegate;

    public void open(GeckoRuntime runtime) {
        open = true;
    }

    public void close() {
        open = false;
        webView = null;
    }

    public void loadUri(String uri) {
        if (webView != null) {
            webView.loadUrl(uri);
        } else {
            pendingUri = uri;
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setNavigationDelegate(NavigationDelegate delegate) {
        navigationDelegate = delegate;
    }

    public void setPermissionDelegate(PermissionDelegate delegate) {
        permissionDelegate = delegate;
    }

    /** GeckoView 设置会话时调用 */
    void attach(WebView view) {
        webView = view;
        if (pendingUri != null) {
            view.loadUrl(pendingUri);
            pendingUri = null;
        }
    }

    /** 页面加载完成时由 GeckoView 调用 */
    void pageFinished(WebView view) {
        if (view == webView && navigationDelegate != null) {
            navigationDelegate.onCanGoBack(this, view.canGoBack());
        }
    }
}
