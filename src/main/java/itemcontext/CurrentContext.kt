package itemcontext

/** Where the car-sharing results screen was opened from. */
sealed class CurrentContext {
    enum class Origin { FORM }
}
