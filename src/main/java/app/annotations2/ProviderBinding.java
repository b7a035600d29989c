/*
 * Annotation kept at runtime for types and other annotations; its value has no default and must
 * name a class assignable to the imported providers view model type.
 */
package app.annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import providers.KeycloakUserProfileViewModel;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface ProviderBinding {

   Class<? extends KeycloakUserProfileViewModel> value();
}
