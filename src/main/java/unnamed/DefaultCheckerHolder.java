/*
 * Evaluates a boolean check with a caller-supplied default Checker; when a global checker is
 * installed, it replaces that default.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;

import androidx.annotation.Nullable;

public final class DefaultCheckerHolder {
    @Nullable
    public static volatile Checker checker;

    public static boolean check(Checker defaultChecker) {
        if (defaultChecker == null) {
            throw new NullPointerException("defaultChecker == null");
        }

        // The volatile field is read once, so the null test and the call use the same checker even
        // if another thread swaps it in between.
        Checker checker = DefaultCheckerHolder.checker;

        try {
            return checker == null ? defaultChecker.evaluate() : checker.evaluate();
        } catch (Exception e) {
            // Any exception from evaluate, checked ones included, comes out of
            // Exceptions.propagate as an unchecked throwable.
            throw Exceptions.propagate(e);
        }
    }
}
