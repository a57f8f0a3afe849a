/*
 * Maps elapsed time within duration to a value between begin and begin + change.
 */
package easing;

public interface Easing {
    double easeInOut(double time, double begin, double change, double duration);

    double easeOut(double time, double begin, double change, double duration);
}
