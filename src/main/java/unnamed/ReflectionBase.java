/*
 * Abstract subclass of Kotlin's PropertyReference whose three constructors each forward to the
 * matching super constructor.
 */
package unnamed;

public abstract class ReflectionBase extends kotlin.jvm.internal.PropertyReference {
    public ReflectionBase() {
        super();
    }

    public ReflectionBase(Object owner) {
        super(owner);
    }

    public ReflectionBase(Object owner, Class type, String name, String desc, int constant) {
        super(owner, type, name, desc, constant);
    }
}
