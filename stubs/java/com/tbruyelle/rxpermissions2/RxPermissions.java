/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2) on rxjava2: checks grants with
 * ContextCompat.checkSelfPermission and asks for the missing ones through the activity's result
 * registry (RequestMultiplePermissions, i.e. ActivityCompat.requestPermissions). While the system
 * asks, the purpose tip of com.trs.app.aim_tip is shown.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.trs.app.aim_tip.PermissionAimTipHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final AtomicInteger sNextKey = new AtomicInteger();
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 发出一个值：全部权限都已授予为 true，否则为 false；已授予的不再申请
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            final List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            final PublishSubject<Boolean> subject = PublishSubject.create();
            final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> launcher = mActivity.getActivityResultRegistry().register(
                    "rxpermissions#" + sNextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        PermissionAimTipHelper.hideTip(mActivity);
                        holder[0].unregister();
                        boolean all = true;
                        for (String p : missing) {
                            Boolean granted = result.get(p);
                            if (granted == null || !granted) {
                                all = false;
                            }
                        }
                        subject.onNext(all);
                        subject.onComplete();
                    });
            holder[0] = launcher;
            PermissionAimTipHelper.showTip(mActivity, missing);
            launcher.launch(missing.toArray(new String[0]));
            return subject;
        });
    }
}
