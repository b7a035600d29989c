/*
 * Maps each application support type to resources: getSupportTypeTitle returns an icon drawable id
 * and getSupportTypeDescription a description string id. Neither when has an else, so a new type
 * fails to compile until it is added.
 */
package ticket.items

import app.card.model.ApplicationType
import app.resources3.AppDrawableIds
import app.resources3.ResourceIds2

fun ApplicationType.getSupportTypeTitle(): Int = when(this) {
    ApplicationType.SIM -> AppDrawableIds.supportSimIcon
    ApplicationType.SECURED_ELEMENT -> AppDrawableIds.supportSecuredElementIcon
    ApplicationType.MY_TICKETING_ALTETRO_APP -> AppDrawableIds.supportTicketingAppIcon
}

fun ApplicationType.getSupportTypeDescription(): Int = when(this) {
    ApplicationType.SIM -> ResourceIds2.supportSimDescription
    ApplicationType.SECURED_ELEMENT -> ResourceIds2.supportSecuredElementDescription
    ApplicationType.MY_TICKETING_ALTETRO_APP -> ResourceIds2.supportTicketingAppDescription
}
