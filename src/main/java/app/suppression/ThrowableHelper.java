/*
 * Provides two runtime hooks: one attaches a suppressed exception to a cause through
 * Throwable.addSuppressed, found by reflection, and the other supplies Kotlin's
 * FallbackThreadLocalRandom as the default random source. The reflective lookup sits in a nested
 * holder class whose static initializer runs on first use, so the methods are searched once and
 * reused.
 */
package app.suppression;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableHelper {

    /**
     * Does nothing when the runtime has no addSuppressed; otherwise any failure from the
     * reflective call is rethrown unchanged.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method addSuppressed = ReflectionCache.addSuppressedMethod;
            if (addSuppressed != null) {
                addSuppressed.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // check.
            throw sneakyThrow(thrown);
        }
    }

    public Random createDefaultStrategy() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows any throwable without declaring it, as the reflective call may throw checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class ReflectionCache {
        public static final ReflectionCache instance;
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            instance = new ReflectionCache();
            Method[] methods = Throwable.class.getMethods();

            // Looks up Throwable.addSuppressed(Throwable), if the runtime provides it.
            Method addSuppressed = null;
            for (Method method : methods) {
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")
                        && Intrinsics.areEqual(ArraysKt.singleOrNull(method.getParameterTypes()), Throwable.class)) {
                    addSuppressed = method;
                    break;
                }
            }
            addSuppressedMethod = addSuppressed;

            // getSuppressed is matched by name alone, since it takes no parameters.
            Method getSuppressed = null;
            for (Method method : methods) {
                if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    getSuppressed = method;
                    break;
                }
            }
            getSuppressedMethod = getSuppressed;
        }

        private ReflectionCache() {
        }
    }
}
