/*
 * Runtime annotation on types and fields carrying a Class value and a nullSafe flag, true by
 * default.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ClassBinding {
    Class<?> value();

    boolean nullSafe() default true;
}
