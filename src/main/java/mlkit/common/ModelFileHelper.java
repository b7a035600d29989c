/*
 * Keeps an MlKitContext and three model directory names built from one pattern; for "translate"
 * the pattern gives com.google.mlkit.translate.models, and the same holds for custom and base.
 */
package mlkit.common;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.android.gms.common.internal.GmsLogger;

public class ModelFileHelper {

  /**
   * Shared logger tagged ModelFileHelper with an empty message prefix.
   */
  public static final GmsLogger LOG = new GmsLogger("ModelFileHelper", "");
  public static final String TRANSLATE_MODEL_DIR =
          String.format("com.google.mlkit.%s.models", "translate");
  public static final String CUSTOM_MODEL_DIR =
          String.format("com.google.mlkit.%s.models", "custom");
  public static final String BASE_MODEL_DIR =
          String.format("com.google.mlkit.%s.models", "base");

  public final MlKitContext storage;

  public ModelFileHelper(MlKitContext storage) {
      this.storage = storage;
  }
}
