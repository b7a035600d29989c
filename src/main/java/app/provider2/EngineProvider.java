package app.provider2;

public class EngineProvider implements gf1.a_2 {
   public static final EngineProvider INSTANCE=new EngineProvider();

   @Override
   public Object invoke() {
      return FeatureKey.create();
   }
}
