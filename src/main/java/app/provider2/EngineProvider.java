/*
 * Shared Kotlin Function0 whose invoke returns FeatureKey.create(), calling it anew on every
 * invocation.
 */
package app.provider2;

import kotlin.jvm.functions.Function0;

public class EngineProvider implements Function0 {
   public static final EngineProvider INSTANCE=new EngineProvider();

   @Override
   public Object invoke() {
      return FeatureKey.create();
   }
}
