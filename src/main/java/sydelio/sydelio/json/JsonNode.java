/*
 * Field annotation kept at runtime that binds a field to a JSON key. Its optional description
 * defaults to an empty string.
 */
package sydelio.sydelio.json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonNode {

    public String key();

    public String description() default "";

}
