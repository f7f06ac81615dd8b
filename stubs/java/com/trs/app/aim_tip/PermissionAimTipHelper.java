/*
 * Stand-in for the TRS aim_tip library (com.trs.app.aim_tip): while the system asks for a
 * permission, a tip at the top of the screen says what the permission is used for. The app
 * installs the controller once (init); the permission requester (RxPermissions stand-in) calls
 * showTip/hideTip around each request.
 */
package com.trs.app.aim_tip;

import android.app.Activity;

import com.trs.app.aim_tip.impl.TRSTipShowController;

import java.util.List;

public class PermissionAimTipHelper {
    private static TRSTipShowController sController;

    public static void init(TRSTipShowController controller) {
        sController = controller;
    }

    public static void showTip(Activity activity, List<String> permissions) {
        if (sController != null) {
            sController.show(activity, permissions);
        }
    }

    public static void hideTip(Activity activity) {
        if (sController != null) {
            sController.hide(activity);
        }
    }
}
