/*
 * A flag whose enabled state is its default, false unless overridden.
 */
package featureflag

abstract class FeatureFlag : FeatureFlagBase() {
    override fun isEnabled(): Boolean {
        return isEnabledByDefault()
    }

    open fun isEnabledByDefault(): Boolean = false
}
