/*
 * Annotation kept at runtime for types and other annotations naming a BoxScope class; when value
 * is left out, reflection reads BoxScope.class itself.
 */
package app.annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import components.BoxScope;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface DefaultBinding {

   Class<? extends BoxScope> value() default BoxScope.class;
}
