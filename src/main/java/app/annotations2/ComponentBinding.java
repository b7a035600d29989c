/*
 * Annotation kept at runtime for types and other annotations; its value names a ComponentPart
 * subclass and has no default, so each use must give one.
 */
package app.annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import components.ComponentPart;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface ComponentBinding {

   Class<? extends ComponentPart> value();
}
