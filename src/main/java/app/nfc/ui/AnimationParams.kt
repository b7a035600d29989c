package app.nfc.ui

data class AnimationParams(
    val orientation: Orientation,
    val stop: Float,
    val start: Float
) {
    /**
     * Maps the orientation to the translation property name, for example Y gives "translationY".
     */
    fun getTranslationPropertyName() = when (orientation) {
        Orientation.X -> "translationX"
        Orientation.Y -> "translationY"
    }
}
