/*
 * Combines two predicates into one, handing both and each tested value to PredicateUtils.testPair
 * and returning its result.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class PredicatePair<T> implements Predicate<T> {

  public final Predicate<T> first;
  public final Predicate<T> second;

  public PredicatePair(Predicate<T> first, Predicate<T> second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean test(T t) {
    return PredicateUtils.testPair(first, second, t);
  }

}
