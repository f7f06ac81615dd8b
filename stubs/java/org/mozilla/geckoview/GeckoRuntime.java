// Stand-in for GeckoView: the Gecko engine. There is no Gecko here; pages are shown by android's WebView
// inside GeckoView, so the runtime holds nothing but the context.
package org.mozilla.geckoview;

import android.content.Context;

public class GeckoRuntime {
    private final Context context;

    private GeckoRuntime(Context context) {
        this.context = context;
    }

    public static GeckoRuntime create(Context context) {
        return new GeckoRuntime(context.getApplicationContext());
    }
}
