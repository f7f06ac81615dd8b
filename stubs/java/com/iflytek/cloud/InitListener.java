// Stand-in for iFlytek MSC (speech SDK): told when a recognizer/synthesizer has been set up.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
