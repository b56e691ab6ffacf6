package unnamed;

/**
 * Adds no members; it only passes itself as TypeAdapter's first type argument.
 */
public final class TypedRequestBuilder2<TranscodeType>
    extends TypeAdapter<TypedRequestBuilder2<TranscodeType>, TranscodeType> {
}
