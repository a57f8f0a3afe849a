/*
 * Routes each posted event to the subscribers registered for its exact type, and each subscriber
 * is called on the executor it registered with. Until drainPending runs, posts are only queued.
 * drainPending detaches the queue once and replays the queued events in order. After that, post
 * looks up the type's subscriber map and schedules one DispatchTask per subscriber. The object's
 * own lock guards both the handler map and the queue.
 */
package app.dispatch;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.events.Bus;
import com.google.firebase.events.Event;
import app.events.Registrar;
import app.events.Subscriber;
import com.google.android.gms.common.internal.Preconditions;

class EventBus implements Bus, Registrar {
    /**
     * Keyed by event type class. Each value is a ConcurrentHashMap from subscriber to the executor
     * that delivers to it.
     */
    private final Map handlers = new HashMap();
    // Events posted before drainPending() runs are held here.
    private Queue pending = new ArrayDeque();
    private final Executor defaultExecutor;

    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    public static void dispatchEntry(Map.Entry entry, Event event) {
        invokeEntry(entry, event);
    }

    /**
     * Returns a live view of the type's entries, not a copy, and post iterates it outside the
     * lock. An unregistered type yields an empty set.
     */
    private synchronized Set findSubscribers(Event event) {
        Map subscribers = (Map) this.handlers.get(event.getType());
        return subscribers == null ? Collections.emptySet() : subscribers.entrySet();
    }

    private static void invokeEntry(Map.Entry entry, Event event) {
        ((Subscriber) entry.getKey()).onEvent(event);
    }

    @Override
    public void register(Class cls, Subscriber subscriber) {
        // Uses the executor given to the constructor.
        registerOn(cls, this.defaultExecutor, subscriber);
    }

    @Override
    public synchronized void registerOn(Class cls, Executor executor, Subscriber subscriber) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(executor);
        // The first registration for a type creates its map. Registering the same subscriber again
        // replaces its executor.
        if (!this.handlers.containsKey(cls)) {
            this.handlers.put(cls, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) this.handlers.get(cls)).put(subscriber, executor);
    }

    /**
     * Switches from buffering to direct delivery. The queue is taken and nulled under the lock, so
     * later posts skip it. A second call finds null and does nothing.
     */
    void drainPending() {
        Object queued;
        synchronized (this) {
            queued = this.pending;
            if (queued != null) {
                this.pending = null;
            } else {
                queued = null;
            }
        }
        if (queued != null) {
            // pending is already null, so each replayed post goes straight to subscribers instead
            // of back into the queue.
            for (Object queuedEvent : (Iterable) queued) {
                post((Event) queuedEvent);
            }
        }
    }

    public void post(Event event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            Queue queue = this.pending;
            // While buffering, no subscriber sees the event yet.
            if (queue != null) {
                queue.add(event);
                return;
            }
        }
        // Each subscriber gets its own task on its own executor, so the order of delivery across
        // subscribers depends on those executors.
        for (Map.Entry entry : (Set<Map.Entry>) findSubscribers(event)) {
            ((Executor) entry.getValue()).execute(new DispatchTask(entry, event));
        }
    }
}
