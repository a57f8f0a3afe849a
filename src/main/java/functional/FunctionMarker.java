package functional;

import kotlin.Function;

/**
 * Marking interface for {@code Function} variants.
 */
public interface FunctionMarker extends Function {
}
