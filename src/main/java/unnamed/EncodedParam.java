/*
 * Runtime-kept, documented annotation for parameters, with a required value string and an encoded
 * flag that is false unless set.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.PARAMETER})
@Retention(value=RetentionPolicy.RUNTIME)
@Documented
public @interface EncodedParam {
    public String value();

    public boolean encoded() default false;
}
