/*
 * The callback side of Bus and Registrar; onEvent receives the Firebase Event type, not a typed
 * payload.
 */
package app.events;

import com.google.firebase.events.Event;

/**
 * Receives the events of the types it is registered for.
 */
public interface Subscriber {
    void onEvent(Event event);
}
