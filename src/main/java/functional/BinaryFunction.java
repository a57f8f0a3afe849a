/*
 * Untyped two-argument function contract that also carries Kotlin's Function marker interface.
 */
package functional;

import kotlin.Function;

public interface BinaryFunction extends Function {

    Object apply(Object first, Object second);
}
