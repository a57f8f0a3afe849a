package app.dispatch;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.google.firebase.events.Event;

import org.junit.Test;

public class EventBusTest {
    private final List<String> log = new ArrayList<>();

    private Executor executor(String name) {
        return command -> {
            log.add(name);
            command.run();
        };
    }

    @Test
    public void heldEventsAreDeliveredInOrderToSubscribersOfTheirType() {
        EventBus bus = new EventBus(executor("default"));
        bus.register(String.class, event -> log.add("text:" + event.getPayload()));
        bus.registerOn(Integer.class, executor("own"), event -> log.add("number:" + event.getPayload()));

        bus.post(new Event<>(String.class, "a"));
        bus.post(new Event<>(Integer.class, 1));
        assertEquals(0, log.size());

        bus.drainPending();
        bus.post(new Event<>(String.class, "b"));
        bus.post(new Event<>(Long.class, 2L));
        assertEquals(List.of("default", "text:a", "own", "number:1", "default", "text:b"), log);
    }
}
