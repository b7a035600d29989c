/*
 * Maps a BannerResponse to the domain Banner, and a null id throws.
 */
package app.transit

import app.line3.Banner

fun BannerResponse.toBannerDomain(): Banner {
    // "\r\n" pairs are replaced first, so "a\r\nb" becomes "a<br>b" rather than getting two
    // breaks. Dates become epoch milliseconds.
    return Banner(
        id = id!!,
        title = title,
        description = description?.replace("\r\n", "<br>")
            ?.replace("\n", "<br>")
            ?.replace("\r", "<br>"),
        color = color,
        linkType = linkType,
        picto = picto,
        link = link,
        buttonText = buttonText,
        titleColor = titleColor,
        position = position,
        createdDate = createdDate?.time,
        updatedDate = updatedDate?.time,
    )
}
