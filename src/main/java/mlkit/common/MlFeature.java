package mlkit.common;

/** The ML Kit features. */
public enum MlFeature {

  /** The face detection feature. */
  FACE_DETECTION,
  /** The smart reply feature. */
  SMART_REPLY,
  /**
   * The translation
   */
  TRANSLATE,
  /**
   * The entity extraction
   */
  ENTITY_EXTRACTION,
  /**
   * The ML Toxicity_detection
   */
  TOXICITY_DETECTION,
  /**
   * The ML IMAGE_CAPTION
   */
  IMAGE_CAPTIONING
  ;


}
