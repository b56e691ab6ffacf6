/*
 * Maps resource classes to ResultTransformer encoders and finds one by class, checking entries in
 * registration order; both methods synchronize on the registry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry2
{
 public final List<Entry<?>> entries = new ArrayList();

 /**
  * Appends without replacing, so registering a class twice keeps both entries and the earlier one
  * keeps winning lookups.
  */
 public synchronized <Z> void register(@NonNull Class<Z> resourceClass, @NonNull ResultTransformer<Z> encoder) {
  this.entries.add(new Entry<>(resourceClass, encoder));
 }

 @Nullable
 public synchronized <Z> ResultTransformer<Z> getEncoder(@NonNull Class<Z> resourceClass) {
  int size = this.entries.size();
  for (int i = 0; i < size; i++) {
   Entry<?> entry = this.entries.get(i);
   // The first assignable entry wins, so an encoder registered for a supertype shadows a later one
   // for its subclass; null is returned when none match.
   if (entry.matchesType(resourceClass)) {
    return (ResultTransformer<Z>) entry.encoder;
   }
  }
  return null;
 }

 public static final class Entry<T> {
  public final Class<T> type;
  public final ResultTransformer<T> encoder;

  public Entry(@NonNull Class<T> cls, @NonNull ResultTransformer<T> resultTransformer) {

   this.type = cls;
   this.encoder = resultTransformer;
  }

  public boolean matchesType(@NonNull Class<?> cls) {
   // True when cls is the stored type or a subtype of it.
   return type.isAssignableFrom(cls);
  }
 }
}
