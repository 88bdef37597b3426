package lib.runtime.checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks of parameters and values, handed on to Kotlin's runtime checks.
 */
public class ContextGuard {
    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
