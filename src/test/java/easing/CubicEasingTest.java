package easing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CubicEasingTest {
    private final Easing easing = new CubicEasing();

    @Test
    public void curvesRunFromBeginToBeginPlusChange() {
        // With begin 10, change 20 and duration 4, easeOut at half time is 1 - 0.5^3 = 0.875 of
        // the change. easeInOut a quarter in gives half the change times (1/2)^3 = 20/16, and it
        // reaches the midpoint 20 at half time.
        assertEquals(10, easing.easeOut(0, 10, 20, 4), 1e-9);
        assertEquals(10 + 0.875 * 20, easing.easeOut(2, 10, 20, 4), 1e-9);
        assertEquals(30, easing.easeOut(4, 10, 20, 4), 1e-9);
        assertEquals(10 + 20 / 16.0, easing.easeInOut(1, 10, 20, 4), 1e-9);
        assertEquals(20, easing.easeInOut(2, 10, 20, 4), 1e-9);
        assertEquals(30, easing.easeInOut(4, 10, 20, 4), 1e-9);
    }
}
