/*
 * Converts a help link reply into a HelpUrl.
 */
package app.helpurl.model

import com.calberio.model.core.data.network.AppNetwork
import helpurl.HelpUrl

/**
 * The !! operators throw if any of the three reply fields is null; a null operator only leaves the
 * logo null.
 */
internal fun HelpUrlResponse.toHelpUrlItem(operator: AppNetwork.Operator?) = HelpUrl(
    id = this@toHelpUrlItem.operatorId!!,
    operatorName = this@toHelpUrlItem.operatorName!!,
    helpUrl = this@toHelpUrlItem.helpUrl!!,
    operatorLogo = operator?.logoUrl)
