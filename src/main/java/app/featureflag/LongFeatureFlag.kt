/*
 * A numeric flag's production key, development key and Long default.
 */
package app.featureflag

data class LongFeatureFlag(
    val prodName: String,
    val devName: String,
    val defaultValue: Long,
)
