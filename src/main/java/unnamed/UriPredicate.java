/*
 * Wraps a fixed pattern as a Predicate over Uri; each test passes the pattern and the Uri to
 * IntentSanitizer.Builder.c and returns its answer.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate<Uri> {

  public final String pattern;

  public UriPredicate(String pattern) {
    this.pattern = pattern;
  }

  @Override
  public final boolean test(Uri uri) {
    return IntentSanitizer.Builder.c(pattern, uri);
  }
}
