/*
 * Tests an event bus that holds posted events until drainPending is called and then delivers them.
 * It also tests a set provider whose concurrent first calls must all see the fully built set. The
 * shared log records each executor hop and each handler call, so the order of its entries shows
 * which executor ran which delivery.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import com.google.firebase.events.Event;

import org.junit.Test;

public class EventBusTest {
    private final List<String> log = new ArrayList<>();

    /**
     * The executor writes its name to the log just before it runs the command on the caller's
     * thread.
     */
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
        // Before draining, nothing is delivered and no executor has been used.
        assertEquals(0, log.size());

        bus.drainPending();
        bus.post(new Event<>(String.class, "b"));
        bus.post(new Event<>(Long.class, 2L));
        // After draining, new posts are delivered at once. The Long event has no subscriber and
        // adds nothing. The Integer handler ran through its own executor rather than the default
        // one.
        assertEquals(List.of("default", "text:a", "own", "number:1", "default", "text:b"), log);
    }

    @Test
    public void aSecondFirstGetWaitsForTheWholeSet() throws Exception {
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Provider slow = () -> {
            entered.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return "slow";
        };
        SetProvider provider = SetProvider.fromCollection(Set.of(slow, (Provider) () -> "fast"));
        // The first get blocks inside the slow provider until it is released, and the second get
        // starts while that first call is still running.
        new Thread(provider::get).start();
        entered.await();
        int[] seen = {-1};
        Thread second = new Thread(() -> seen[0] = provider.get().size());
        second.start();
        // The timed join lets the second thread finish early if it returns before the set is
        // complete. In that case seen[0] would hold 0 or 1, and the final assert would fail.
        second.join(300);
        release.countDown();
        second.join();
        assertEquals(2, seen[0]);
    }
}
