package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to indicate that this field should be exposed for Json
 * Serialization and/or Deserialization.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Expose {

    /**
     * If the field marked with this annotation should be serialized to Json
     * format, the value of this property should be set as {@code true}. By
     * default, the value of this property is {@code true }.
     */
    boolean serialize() default true;

    /**
     * If the field marked with this annotation should be deserialized from
     * Json format, the value of this property should be set as {@code true}.
     * By default, the value of this property is {@code true}.
     */
    boolean deserialize() default true;

}
