/*
 * Singleton comparator that swaps the arguments to compareTo, so compare(1, 2) is positive;
 * reversed returns NaturalOrder's singleton.
 */
package util.comparator;

import java.util.Comparator;

final class ReverseOrder implements Comparator<Comparable<Object>> {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return NaturalOrder.INSTANCE;
    }

    private ReverseOrder() {}
}
