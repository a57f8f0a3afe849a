/*
 * Gathers providers and, on the first get, builds a set of their values. Providers added after
 * that point are resolved at once into the same set. Before the first get, pending holds the
 * providers and result is null. After it, pending is null and result holds the values.
 */
package app.dispatch;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

class SetProvider implements Provider {
    private volatile Set result = null;
    /**
     * The providers waiting for the first get. It is set to null once they are drained.
     */
    private volatile Set pending = Collections.newSetFromMap(new ConcurrentHashMap());

    SetProvider(Collection collection) {
        this.pending.addAll(collection);
    }

    static SetProvider fromCollection(Collection collection) {
        // The cast needs the argument to be a Set at runtime. Any other collection throws
        // ClassCastException.
        return new SetProvider((Set) collection);
    }

    private synchronized void drainPending() {
        for (Provider supplier : (Set<Provider>) this.pending) {
            this.result.add(supplier.get());
        }
        this.pending = null;
    }

    /**
     * Shares the lock with the drain in get, so each provider either waits in pending before the
     * drain or is added straight to result after it.
     */
    synchronized void addProvider(Provider supplier) {
        if (this.result == null) {
            this.pending.add(supplier);
        } else {
            this.result.add(supplier.get());
        }
    }

    @Override
    public Set get() {
        // pending turns null only once the drain is done, so a caller that sees it null sees a
        // full set.
        if (this.pending != null) {
            synchronized (this) {
                if (this.result == null) {
                    this.result = Collections.newSetFromMap(new ConcurrentHashMap());
                    drainPending();
                }
            }
        }
        // The wrapper is a view, so values that addProvider adds later show through a set that was
        // returned earlier.
        return Collections.unmodifiableSet(this.result);
    }
}
