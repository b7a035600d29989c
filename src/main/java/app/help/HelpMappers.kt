package app.help

import helpurl.HelpUrl

/**
 * Copies every field unchanged; helpId becomes the item id used for diffing.
 */
fun HelpUrl.toHelpUrl() = HelpItem.HelpUrl(
    id = helpId,
    operatorName = operatorName,
    helpUrl = helpUrl,
    operatorLogo = operatorLogo,
)
