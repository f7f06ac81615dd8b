/*
 * Stand-in for DSBridge-Android (wendu.dsbridge): receives the value a page function returned to
 * DWebView.callHandler.
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
