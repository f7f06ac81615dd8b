// Stand-in for iFlytek MSC (speech SDK): the dictation dialog; the app only declares a field of this type.
package com.iflytek.cloud.ui;

public class RecognizerDialog {
}
