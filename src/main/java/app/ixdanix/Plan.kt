/*
 * Display model of one downloadable plan; all fields except url and label may be null.
 */
package app.ixdanix

data class Plan(
    val url: String,
    val label: String,
    val lastModifiedAt: Long?,
    val sizeInMb: Double?,
    val savedFileName: String?,
    val parentCode: Int?
)
