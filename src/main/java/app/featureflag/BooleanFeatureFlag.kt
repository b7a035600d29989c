/*
 * An on/off flag's production key, development key and default value.
 */
package app.featureflag

data class BooleanFeatureFlag(
    val prodName: String,
    val devName: String,
    val defaultValue: Boolean,
)
