/*
 * Predicate that tests a Uri against a fixed authority string by handing both to
 * IntentSanitizer.Builder.k. The and, or and negate methods build combined predicates through
 * PredicateUtils, with this instance as the left operand.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class AuthorityUriPredicate implements Predicate {
    public final String authority;

    public AuthorityUriPredicate(String authority) {
        this.authority = authority;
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
        // The input is cast to Uri, so passing any other type throws ClassCastException before the
        // check runs.
        return IntentSanitizer.Builder.k(this.authority, (Uri) input);
    }
}
