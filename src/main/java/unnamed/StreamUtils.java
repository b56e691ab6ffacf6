/*
 * Applies a provider's function to its value and turns the outcome into a Completable. Recoverable
 * failures go to a shared handler; on success the provider's Observable is checked at its first
 * item against the result, by ordering when the result is Comparable and by equals when it is not.
 */
package unnamed;

import java.util.Comparator;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class StreamUtils {

    public static final Comparator<Comparable<Object>> COMPARABLE_ORDER = Comparable::compareTo;

    /**
     * The arguments are swapped: compare(o2, o1) >= 0 means o2 is not less than o1. With marker 5
     * and item 7 this is true; with item 3 it is false.
     */
    public static boolean isNotLess(Comparator comparator, Object o1, Object o2) throws Exception {
        return comparator.compare(o2, o1) >=0;
    }

    public static boolean isEqual(Object o1, Object o2) throws Exception {
        return o2.equals(o1);
    }

    public static <E> CompletableSource runAndCatch(ResultProvider3<E> argument) throws SequenceException {
        return runAndCatchHandled(argument, true);
    }

    public static <E> CompletableSource runAndCatchHandled(ResultProvider3<E> argument, boolean handleStrategy) throws SequenceException {
        E element = argument.getValue();
        ThrowingFunction<E> function = argument.getSink();
        // A null value fails synchronously with NullItemException instead of producing an error
        // Completable.
        if (element == null) {
            throw new NullItemException();
        } else {
            E functionResult;
            try {
                functionResult = function.apply(element);
            } catch (Exception ex) {
                // Only a RecoverableException with handling switched on reaches the handler; any
                // other failure, or any failure when handleStrategy is false, becomes an error
                // Completable.
                if (handleStrategy && (ex instanceof RecoverableException)) {
                    Consumer<? super SequenceException> exceptionHandler = ObserverHolder.getObserver();
                    if (exceptionHandler == null) {
                        throw (RecoverableException) ex;
                    } else {
                        try {
                            exceptionHandler.accept((RecoverableException) ex);
                            return Completable.complete();
                        } catch (Exception ex2) {
                            return Completable.error(ex2);
                        }
                    }
                } else {
                    return Completable.error(ex);
                }
            }
            return firstMatchingDefault(argument.getFlow(), functionResult);
        }
    }

    public static <E> CompletableSource firstMatchingDefault(Observable<E> items,  E marker) {
        return firstMatching(items, marker, (marker instanceof Comparable) ? (Comparator<E>) COMPARABLE_ORDER : null);
    }

    public static <E> CompletableSource firstMatching(Observable<E> items, E marker, Comparator<E> order) {
        Predicate<E> first = order != null ? (e -> isNotLess(order, marker, e)) : e -> isEqual(marker, e);
        // ignoreElements drops whatever passes the filter, so the result completes once the first
        // item has been checked or the source ends empty, and it errors only when the source or
        // the predicate errors.
        return items.take(1L).filter(first).ignoreElements();
    }
}
