/*
 * Predicate that matches inputs equal to a stored value, compared through PredicateUtils.isEqual.
 * The and, or and negate methods combine it through PredicateUtils.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class ObjectPredicate implements Predicate {
    public final Object expected;

    public ObjectPredicate(Object obj) {
        this.expected = obj;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override
    public final boolean test(Object input) {
        return PredicateUtils.isEqual(this.expected, input);
    }
}
