/*
 * Wraps one subscriber entry and one event as a Runnable, so an executor can later deliver that
 * event through EventBus.dispatchEntry.
 */
package app.dispatch;

import java.util.Map;

import com.google.firebase.events.Event;

public final class DispatchTask implements Runnable {
    public final Map.Entry entry;
    private final Event event;

    public DispatchTask(Map.Entry entry, Event event) {
        this.entry = entry;
        this.event = event;
    }

    @Override
    public final void run() {
        EventBus.dispatchEntry(this.entry, this.event);
    }
}
