// Stand-in for MobSDK: app key registration and the privacy-policy consent. No Mob service here; it only
// remembers the consent and answers the callback at once.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static boolean policyGranted;

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
