/*
 * Untyped one-argument function contract that also carries Kotlin's Function marker interface.
 */
package functional;

import kotlin.Function;

public interface UnaryFunction extends Function {

    Object apply(Object arg);
}
