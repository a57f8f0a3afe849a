/*
 * Checks that addSuppressed, called through an empty anonymous ThrowableHelper, records the second
 * exception as the only suppressed throwable of the first.
 */
package app.suppression;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ThrowableHelperTest {

    @Test
    public void addsSuppressedExceptionToCause() {
        Exception cause = new Exception("cause");
        Exception suppressed = new IllegalStateException("closing");
        new ThrowableHelper() { }.addSuppressed(cause, suppressed);
        assertArrayEquals(new Throwable[] {suppressed}, cause.getSuppressed());
    }
}
