/*
 * Casts its input to String and returns the result of IntentSanitizer.Builder.e for it; negate, or
 * and and delegate to PredicateUtils.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/** A predicate for string values. */
public final class StringPredicate implements Predicate {

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public final boolean test(Object input) {


        // A non-String input throws ClassCastException.
        String string = (String)input;
        if (!IntentSanitizer.Builder.e(string)) {
            return false;
        } else {
            return true;
        }
    }
}
