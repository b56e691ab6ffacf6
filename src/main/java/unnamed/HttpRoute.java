package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A annotation to specify a method to be a HTTP request and get response.
 */
@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRoute {

    /**
     * The method of the HTTP request.
     * @return http method
     */
    String method();

    /**
     * The path of the HTTP request.
     * @return a string representing the path of the http request.
     */
    String path() default "";

    /**
     * Whether the HTTP request has a body.
     */
    boolean hasBody() default false;

}
