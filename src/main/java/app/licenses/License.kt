package app.licenses

import android.net.Uri

/**
 * One open-source library shown on the licences screen: its name, copyright line and home page,
 * with the licence text and, for a standard licence, the link to its full text.
 */
data class License(
    val copyright: String,
    val name: String,
    val url: Uri,
    val termsAndConditionsLink: String,
    val htmlUrl: Uri? = null,
    val licenseType: String? = null,
)
