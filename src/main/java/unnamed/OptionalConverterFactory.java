/*
 * Handles Optional return types by delegating to the converter for the wrapped type and wrapping
 * that converter's result in Optional.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class OptionalConverterFactory extends h30.a {
    public static final h30.a FACTORY = new OptionalConverterFactory();

    @IgnoreJRERequirement
    public static final class OptionalResponseConverter<T> implements h30<pg2, Optional<T>> {
        public final h30<pg2, T> delegate;

        public OptionalResponseConverter(h30<pg2, T> converter) {
            this.delegate = converter;
        }

        @Override
        public Optional<T> a(pg2 responseBody) throws IOException {
            // A null result from the delegate becomes Optional.empty() instead of null.
            return Optional.ofNullable(this.delegate.a(responseBody));
        }
    }

    @Override
    @Nullable
    public h30<pg2, ?> d(Type type, Annotation[] annotationArr, zg2 retrofit) {
        if (h30.a.b(type) != Optional.class) {
            // Types for which h30.a.b is not Optional get null rather than a converter.
            return null;
        }
        // The delegate is obtained from retrofit.j using h30.a.a on the first type argument and
        // the same annotations; the cast requires a ParameterizedType.
        return new OptionalResponseConverter<>(retrofit.j(h30.a.a(0, (ParameterizedType) type), annotationArr));
    }
}
