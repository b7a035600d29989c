package mlkit.common;

import jv.k_2;

import z00.i_2;

public class ModelFileHelper {

  public static final k_2 LOG = new k_2("ModelFileHelper", "");
  /**
   * Each name is built once at class load, e.g. "translate" gives
   * "com.google.mlkit.translate.models".
   */
  public static final String TRANSLATE_MODEL_DIR =
          String.format("com.google.mlkit.%s.models", "translate");
  public static final String CUSTOM_MODEL_DIR =
          String.format("com.google.mlkit.%s.models", "custom");
  public static final String BASE_MODEL_DIR =
          String.format("com.google.mlkit.%s.models", "base");

  public final i_2 storage;

  public ModelFileHelper(i_2 storage) {
      this.storage = storage;
  }
}
