/*
 * Events go in through post and reach Subscriber.onEvent, with registration done through
 * Registrar.
 */
package app.events;

import com.google.firebase.events.Event;

/**
 * Delivers a posted event to the subscribers registered for its type.
 */
public interface Bus {
    void post(Event event);
}
