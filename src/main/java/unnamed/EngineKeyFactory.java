/*
 * Builds an EngineKey from a request's model, signature, target size, transformation map, resource
 * and transcode classes and options, passing each straight to the EngineKey constructor.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;

import java.util.Map;

public class EngineKeyFactory {
    public EngineKey build(
            Object model,
            Key signature,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options options) {
        return new EngineKey(model, signature, width, height, transformations, resourceClass,
                transcodeClass, options);
    }
}
