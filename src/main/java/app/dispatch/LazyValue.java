/*
 * Caches the first result of a wrapped Provider, so that provider is asked only once, even when
 * get is called from several threads at the same time.
 */
package app.dispatch;

import com.google.firebase.inject.Provider;

public class LazyValue implements Provider {
    /**
     * A private sentinel object, so a null result from the delegate still counts as computed and
     * is not fetched again.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider delegate;
    private volatile Object value = UNINITIALIZED;

    public LazyValue(Provider supplier) {
        this.delegate = supplier;
    }

    // Double-checked locking; the delegate is released once the value is computed.
    @Override
    public Object get() {
        Object current = this.value;
        Object sentinel = UNINITIALIZED;
        Object result = current;
        if (current == sentinel) {
            synchronized (this) {
                result = this.value;
                if (result == sentinel) {
                    result = this.delegate.get();
                    this.value = result;
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
