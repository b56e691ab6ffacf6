package unnamed;

import com.bumptech.glide.TransitionOptions;

/**
 * Adds no members; it only passes itself as TransitionOptions' first type argument.
 */
public final class TypedRequestBuilder2<TranscodeType>
    extends TransitionOptions<TypedRequestBuilder2<TranscodeType>, TranscodeType> {
}
