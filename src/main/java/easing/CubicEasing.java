/*
 * Cubic curves from begin to begin + change; easeInOut joins two halves at duration/2.
 */
package easing;

public class CubicEasing implements Easing {
    public CubicEasing() {

    }

    @Override
    public double easeInOut(double time, double begin, double change, double duration) {
        // time2 runs from 0 to 2 over duration; at time = duration/2 it is 1, takes the second
        // branch, becomes -1 and yields begin + change/2, so both halves meet there.
        double time2 = time / (duration / 2.0d);
        if (time2 < 1.0d) {
            return ((change / 2.0d) * time2 * time2 * time2) + begin;
        }
        time2 -= 2.0d;
        return ((change / 2.0d) * ((time2 * time2 * time2) + 2.0d)) + begin;
    }

    @Override
    public double easeOut(double time, double begin, double change, double duration) {
        double time2 = (time / duration) - 1.0d;
        return (change * ((time2 * (time2 * time2)) + 1.0d)) + begin;
    }
}
