package app.mobility.support

/**
 * Each check is answered from the implementing class's stored status, cause and eligibility.
 */
interface CardSupport {

    /**
     * Whether it is possible to initialize the SE or provision it.
     * @return true if yes, false otherwise
     */
    fun isAvailable(): Boolean

    /**
     * Return true if the element is invalidated
     */
    fun isInvalidated(): Boolean

    /**
     * Whether the device does not support card emulation or unrecoverable errors occur at initialization
     * @return true if yes, false otherwise
     */
    fun isBlocked(): Boolean

    /**
     * Return true if the element is initialized
     */
    fun isInitialized(): Boolean
}
