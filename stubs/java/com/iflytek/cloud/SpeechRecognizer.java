// Stand-in for iFlytek MSC (speech SDK): dictation. There is no iFlytek engine or recording here: a session
// starts, hears nothing, and when listening stops it ends with the SDK's "no speech" error (10118) on the main
// thread; no result is ever reported. A cancelled session reports nothing, as in the SDK.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final int ERROR_NO_SPEECH = 10118;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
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

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return ErrorCode.SUCCESS;
    }

    /** 外部音频：没有引擎识别，数据被丢弃 */
    public int writeAudio(byte[] buffer, int offset, int length) {
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        final RecognizerListener session = listener;
        listener = null;
        if (session == null) {
            return;
        }
        handler.post(() -> {
            session.onEndOfSpeech();
            session.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
        });
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
