package app.annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface BuilderConfig {

   /**
    * Set a "with" prefix.
    *
    * @return a prefix string
    */
   String withPrefix() default "with";

   /**
    * Set a method name for the build() call.
    *
    * @return a build method name
    */
   String buildMethodName() default "build";

   class BuilderNames {

      public final String buildName;
      public final String withName;

      public BuilderNames(String buildName, String withName) {
         this.buildName = buildName;
         this.withName = withName;
      }

      public BuilderNames(BuilderConfig config) {
         this(config.buildMethodName(), config.withPrefix());
      }
   }
}
