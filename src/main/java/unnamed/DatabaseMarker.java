/*
 * Marks classes with a runtime-retained annotation, readable through reflection; its value
 * defaults to "DB".
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseMarker {
    String value() default "DB";
}
