// Stand-in for iFlytek MSC (speech SDK): text to speech. There is no iFlytek engine here, so speaking ends at
// once (on the main thread) with the SDK's "speech component not installed" error (21001); no audio is made.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            synthesizer.handler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
    }

    /** key 为 PARAMS 且 value 为 null 时清空所有参数 */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            handler.post(() -> listener.onCompleted(
                    new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "没有安装语音组件")));
        }
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
