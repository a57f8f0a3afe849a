package functional;

import function.Function;

/**
 * Marking interface for {@code Function} variants.
 */
public interface FunctionMarker extends Function {
}
