/*
 * Stand-in for DSBridge-Android (wendu.dsbridge): how an asynchronous Java method hands its
 * result back to the page's callback.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
