package unnamed;

/**
 * Represents a function that accepts one argument and produces a result.
 * <p>
 * <p>This is a functional interface whose functional method is
 * {@link #apply(Object)}.
 *
 * @param <T> the type of the input to the function
 * @param <R> the type of the result of the function
 */
public interface ThrowingFunction2<T, R> {

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     * @throws Exception on error
     */
    R apply(T t) throws Exception;
}
