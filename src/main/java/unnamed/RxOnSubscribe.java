package unnamed;

/**
 * The body of a stream made with {@link Observable2#create}: called for each observer, it pushes
 * values, an error or the completion into the emitter.
 */
public interface RxOnSubscribe<T> {

    void subscribe(Emitter<T> emitter) throws Exception;
}
