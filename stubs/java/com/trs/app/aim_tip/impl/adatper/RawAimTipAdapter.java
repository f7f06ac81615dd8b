/*
 * Stand-in for the TRS aim_tip library (com.trs.app.aim_tip): reads the purpose texts from a raw
 * JSON resource, a plain object mapping a permission name to its text, e.g.
 * {"android.permission.CAMERA": "相机权限使用说明：..."}.
 */
package com.trs.app.aim_tip.impl.adatper;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class RawAimTipAdapter {
    private final Context mContext;
    private final int mRawResId;
    private JSONObject mTips;

    public RawAimTipAdapter(Context context, int rawResId) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mRawResId = rawResId;
    }

    /** 没有配置时返回 null */
    public String getTip(String permission) {
        if (mTips == null) {
            mTips = load();
        }
        return mTips.optString(permission, null);
    }

    private JSONObject load() {
        try (InputStream in = mContext.getResources().openRawResource(mRawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("RawAimTipAdapter", "cannot read permission tips", e);
            return new JSONObject();
        }
    }
}
