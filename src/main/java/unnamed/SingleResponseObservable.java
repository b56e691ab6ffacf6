/*
 * Deprecated subclass that only forwards a Result2 to HttpException2.
 */
package unnamed;

@Deprecated
public final class SingleResponseObservable extends HttpException2 {
    public SingleResponseObservable(Result2<?> response) {
        super(response);
    }
}
