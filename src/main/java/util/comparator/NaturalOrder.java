/*
 * Singleton comparator that orders Comparable values by their own compareTo; reversed returns the
 * ReverseOrder singleton instead of a wrapper.
 */
package util.comparator;

import java.util.Comparator;

final class NaturalOrder implements Comparator<Comparable<Object>> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return ReverseOrder.INSTANCE;
    }

    private NaturalOrder() {}
}
