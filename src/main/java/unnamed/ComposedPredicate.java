/*
 * Predicate whose test answer comes from IntentSanitizer.Builder.f for each object. The and, or
 * and negate methods pass this instance as the first operand to PredicateUtils to build combined
 * predicates.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComposedPredicate implements Predicate {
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
    public final boolean test(Object obj) {
        return IntentSanitizer.Builder.f(obj);
    }
}
