// Stand-in for GeckoView: a value that is completed later (once).
package org.mozilla.geckoview;

public class GeckoResult<T> {
    private boolean complete;
    private T value;

    public synchronized void complete(T value) {
        if (complete) {
            throw new IllegalStateException("result is already complete");
        }
        this.value = value;
        this.complete = true;
    }
}
