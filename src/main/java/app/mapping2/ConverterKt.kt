package app.mapping2

import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.y_2
import com.cysafen.sdk.ugap.common.entrypoint.z_2
import com.google.gson.Gson
import app.calypso.SdkStartValidityDate
import app.util.parseDate
import app.sdk.OfferType
import app.sdk.OperationType
import app.schedule.StartValidityDate

/**
 * Gson throws on malformed JSON instead of returning a partial reader.
 */
public fun String.parseJson(gson: Gson) = gson.fromJson(this, CalypsoCardReader::class.java)

fun StartValidityDate.toValidityDates() =
    SdkStartValidityDate(
        action,
        date?.let { parseDate(it, "yyyy-MM-dd'T'HH:mm:ss") },
        maxDate?.let { parseDate(it, "yyyy-MM-dd'T'HH:mm:ss") },
        minDate?.let { parseDate(it, "yyyy-MM-dd'T'HH:mm:ss") }
    )

/**
 * The exhaustive when forces a mapping for every new OfferType or OperationType.
 */
fun OfferType.toOfferType(): y_2 = when (this) {
    OfferType.SALES -> y_2.SALES
    OfferType.SUBSCRIPTION -> y_2.SUBSCRIPTION
    OfferType.SALES_AND_SUBSCRIPTION -> y_2.SALES_AND_SUBSCRIPTION
}

fun OperationType.toOperationType(): z_2 = when (this) {
    OperationType.LOAD -> z_2.LOAD
    OperationType.PARK -> z_2.PARK
    OperationType.RESTORE -> z_2.RESTORE
}
