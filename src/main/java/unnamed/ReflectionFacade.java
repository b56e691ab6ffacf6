/*
 * Static front for a ReflectionProvider chosen once at class load, with every method forwarding
 * its arguments unchanged to that shared factory. The factory is Kotlin's full reflection
 * implementation when that class can be loaded, instantiated and cast, and a plain
 * ReflectionProvider otherwise.
 */
package unnamed;

/**
 * Static entry points that delegate to a reflection factory, using the full implementation when it is
 * available and the basic one otherwise.
 */
public class ReflectionFacade {

    public static final ReflectionProvider factory;

    static {
        // Any load, instantiation or cast failure leaves created null, so the fallback below is
        // used and factory is never null.
        ReflectionProvider created = null;
        //noinspection EmptyCatchBlock
        try {
            Class<?> factoryClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            created = (ReflectionProvider) factoryClass.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        factory = created == null ? new ReflectionProvider() : created;
    }

    public static ReflectedFunction function(LambdaBase group) {
        return factory.function(group);
    }

    public static KotlinTypeKey kClass(Class clazz) {
        return factory.kClass(clazz);
    }

    /**
     * This overload takes no name and forwards an empty string as the name.
     */
    public static DeclarationContainer declarationContainer(Class emptyKClasses) {
        return factory.declarationContainer(emptyKClasses, "");
    }

    public static DeclarationContainer declarationContainer(Class group, String name) {
        return factory.declarationContainer(group, name);
    }

    public static ReflectedProperty0 property0(PropertyRef0 group) {
        return factory.property0(group);
    }

    public static ReflectedProperty1 property1(PropertyRef1 file) {
        return factory.property1(file);
    }

    public static ValueProperty mutableProperty1(MutablePropertyRef1 file) {
        return factory.mutableProperty1(file);
    }

    public static ReflectedMutableProperty2 mutableProperty2(MutablePropertyRef2 file) {
        return factory.mutableProperty2(file);
    }

    public static String renderLambdaToString(ArityFunction group) {
        return factory.renderLambdaToString(group);
    }

    public static String renderTypeToString(RenderableType attrs) {
        return factory.renderTypeToString(attrs);
    }

    /**
     * A shared zero-length array, so callers that need no classes can reuse one instance.
     */
    public static final KotlinTypeKey[] emptyKClasses  = new KotlinTypeKey[0];
}
