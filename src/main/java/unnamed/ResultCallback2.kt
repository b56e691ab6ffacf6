package unnamed

public interface ResultCallback2<R> {
    public fun tryAccept(source: Any?, result: Any?): Boolean

    public fun complete(result: Any?)

    public val context: n30
}
