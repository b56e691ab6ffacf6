/*
 * Predicate over String inputs: test hands the string to IntentSanitizer.Builder.j, and and, or
 * and negate are built through PredicateUtils.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentActionPredicate implements Predicate {

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override
    public final boolean test(Object input) {
        // The cast means a non-String input throws ClassCastException instead of returning false.
        return IntentSanitizer.Builder.j((String) input);
    }
}
