package app.help

import helpurl.HelpUrl

/**
 * Copies every field unchanged; the id becomes the item id used for diffing.
 */
fun HelpUrl.toHelpUrl() = HelpItem.HelpUrl(
    id = id,
    operatorName = operatorName,
    helpUrl = helpUrl,
    operatorLogo = operatorLogo,
)
