/*
 * Builds display strings for a library entry in the licence screen: an author line taken from its
 * developers or organization, and one HTML licence body joining the text of every licence.
 */
package app.about.licenses

import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License

/**
 * Licence text with its line breaks turned into HTML line breaks.
 */
internal val License.htmlReadyLicenseContent: String?
    get() = licenseContent
        ?.replace("\n", "<br />")

/**
 * Joins developer names with ", " and skips null names; falls back to the organization name, then
 * "".
 */
internal val Library.author: String
    get() {
        if (!developers.isNullOrEmpty()) {
            return developers
                .mapNotNull { it.name }
                .joinToString(", ")
        }
        return organization?.name ?: ""
    }

internal val Library.htmlReadyLicenseContent: String
    get() {
        // A licence without text adds an empty piece, but its separator is still added.
        return licenses.joinToString(
            separator = "<br /><br /><br /><br />",
            transform = { it.htmlReadyLicenseContent ?: "" }
        )
    }
