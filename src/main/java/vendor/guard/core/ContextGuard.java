package vendor.guard.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks and equality, handed on to Kotlin's runtime checks.
 */
public class ContextGuard {
    public static void require(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void ensure(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean matches(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
