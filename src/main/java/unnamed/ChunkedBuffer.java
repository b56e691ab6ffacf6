/*
 * Append-only buffer that stores values in fixed-size chunks, linked through one extra trailing
 * slot per chunk. add fills the tail chunk and links a fresh chunk when it is full. anyMatch and
 * forEach walk from head through those links and stop at the first null slot, which marks the end.
 */
package unnamed;

import io.reactivex.Observer;

public class ChunkedBuffer<T> {

   public final int capacity;

   public final Object[] head;

   public Object[] tail;

   /**
    * Counts only the values in the tail chunk. With capacity 4 and six adds, head holds four, the
    * second chunk holds two, and size is 2.
    */
   public int size;

   public ChunkedBuffer(int capacity) {
      this.capacity = capacity;
      this.head = new Object[capacity + 1];
      this.tail = head;
   }


   public <U > boolean anyMatch(Observer<? super U > testAll) {
      Object[] a = head;
      int c = capacity;

      while (true) {
         int i = 0;
         while (i < c) {
            Object o = a[i];
            // A null slot ends the walk, so adding a null value hides every value added after it.
            if (o == null) {
               break;
            } else if (ObserverMatchers.matches(o, testAll)) {
               return true;
            } else {
               i++;
            }
         }

         a = (Object[])a[c];
         if (a == null) {
            break;
         }
      }

      return false;
   }

   public void add(T value) {
      int c = capacity;
      int s = size;
      if (s == c) {
         Object[] next = new Object[ c + 1 ];
         tail[c] = next;
         tail = next;
         s = 0;
      }
      tail[s] = value;
      size = s + 1;
   }


   public void forEach(Matcher2<? super T> consumer) {
      Object[] a = head;
      int c = capacity;

      while (a != null) {
         for (int i = 0; i < c; i++) {
            Object o = a[i];
            if (o == null) {
               break;
            }
            // Returning true from the consumer stops the walk early.
            if (consumer.test((T)o)) {
               return;
            }
         }
         a = (Object[])a[c];
      }
   }


   public void setFirst(T replacement) {
      // size is left unchanged, so on an empty buffer the next add writes over this slot.
      head[0] = replacement;
   }

   public interface Matcher2<T>
           extends ThrowingPredicate<T> {

      @Override
      boolean test(T value);
   }
}
