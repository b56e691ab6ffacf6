/*
 * Keeps resource encoders in registration order and returns the first one whose registered class
 * is the requested class or a supertype of it. Both methods lock on the registry instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
   public final List<EncoderRegistry.EncoderEntry<?>> encoders = new ArrayList<>();

   public synchronized <Z> void register(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder<Z> resourceEncoder) {
      this.encoders.add(new EncoderRegistry.EncoderEntry(dataClass, resourceEncoder));
   }

   @Nullable
   public synchronized <Z> ResourceEncoder<Z> findEncoder(@NonNull Class<Z> dataClass) {

      // Duplicates are kept and the earliest match wins. If Object is registered before Bitmap, a
      // Bitmap lookup returns the Object encoder. No match gives null.
      for(EncoderRegistry.EncoderEntry<?> entry : this.encoders) {
         if (entry.matches(dataClass)) {
            return (ResourceEncoder<Z>)entry.encoder;
         }
      }

      return null;
   }

   public static final class EncoderEntry<T> {
      public final Class<T> dataClass;
      public final ResourceEncoder<T> encoder;

      public EncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
         this.dataClass = dataClass;
         this.encoder = encoder;
      }

      public boolean matches(@NonNull Class<?> dataClass) {
         return this.dataClass.isAssignableFrom(dataClass);
      }
   }
}
