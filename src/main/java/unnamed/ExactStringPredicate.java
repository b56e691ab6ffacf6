package unnamed;

import androidx.core.util.Predicate;

/** Predicate that returns true for Strings that match a given expected String. */
public final class ExactStringPredicate implements Predicate<String> {

  public final String expected;

  public ExactStringPredicate(String expected) {
    this.expected = expected;
  }

  @Override
  public boolean test(String actual) {
    // The match is case-sensitive, and a null actual gives false. A null expected throws
    // NullPointerException here.
    return expected.equals(actual);
  }
}
