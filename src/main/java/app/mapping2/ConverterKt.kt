/*
 * Small converters between JSON, schedule data and SDK entry-point enums. parseJson deserializes a
 * string into CalypsoCardReader with the given Gson instance. toValidityDates parses the three
 * date strings of a StartValidityDate with one date-time pattern and keeps nulls as nulls. The two
 * enum mappers pair constants of the same name one to one.
 */
package app.mapping2

import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.SalesType
import com.cysafen.sdk.ugap.common.entrypoint.ServiceAction
import com.google.gson.Gson
import app.calypso.SdkStartValidityDate
import app.util.parseDate
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import app.schedule.StartValidityDate

public fun String.parseJson(gson: Gson) = gson.fromJson(this, CalypsoCardReader::class.java)

fun StartValidityDate.toValidityDates() =
    SdkStartValidityDate(
        action,
        date?.parseDate("yyyy-MM-dd'T'HH:mm:ss"),
        maxDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss"),
        minDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss")
    )

fun OfferType.toOfferType(): SalesType = when (this) {
    OfferType.SALES -> SalesType.SALES
    OfferType.SUBSCRIPTION -> SalesType.SUBSCRIPTION
    OfferType.SALES_AND_SUBSCRIPTION -> SalesType.SALES_AND_SUBSCRIPTION
}

fun OperationType.toOperationType(): ServiceAction = when (this) {
    OperationType.LOAD -> ServiceAction.LOAD
    OperationType.PARK -> ServiceAction.PARK
    OperationType.RESTORE -> ServiceAction.RESTORE
}
