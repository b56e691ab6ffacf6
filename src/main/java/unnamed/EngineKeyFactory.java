package unnamed;

import java.util.Map;

/**
 * Each call builds a new EngineKey from all of these inputs, so none of them is dropped from the
 * key.
 */
public class EngineKeyFactory {
    public EngineKey build(
            Object model,
            CacheKey2 signature,
            int width,
            int height,
            Map<Class<?>, ImageTransformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options options) {
        return new EngineKey(model, signature, width, height, transformations, resourceClass,
                transcodeClass, options);
    }
}
