/*
 * Registrations are keyed by a raw Class; registerOn also takes an Executor that the caller picks.
 */
package app.events;

import java.util.concurrent.Executor;

/**
 * Registers a subscriber for one event type, on the default or a given executor.
 */
public interface Registrar {
    void register(Class cls, Subscriber subscriber);

    void registerOn(Class cls, Executor executor, Subscriber subscriber);
}
