/*
 * Checks that NaturalOrder and ReverseOrder sort integers both ways and that reversed() on either
 * returns the other's INSTANCE.
 */
package util.comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class OrderTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void naturalAndReverseOrder() {
        // Raw types allow the comparators to be cast and applied to Integers.
        List list = new ArrayList<>(Arrays.asList(3, 1, 2));
        list.sort((Comparator) NaturalOrder.INSTANCE);
        assertEquals(Arrays.asList(1, 2, 3), list);
        list.sort((Comparator) ReverseOrder.INSTANCE);
        assertEquals(Arrays.asList(3, 2, 1), list);
        assertSame(ReverseOrder.INSTANCE, NaturalOrder.INSTANCE.reversed());
        assertSame(NaturalOrder.INSTANCE, ReverseOrder.INSTANCE.reversed());
    }
}
