/*
 * Builds a request's JSON by hand: each set option becomes an object with an "id" naming the
 * option and a "value" holding that option's own serialized form. These objects are gathered into
 * an array in a fixed order. The array is written either bare or wrapped under a "content" key,
 * depending on the request's cart flag. Encoding works only through a JSON encoder, and decoding
 * always throws.
 */
package mticket.request

import com.calberio.emy.core.network.mticket.catalog.product.option.models.OdOption
import com.calberio.emy.core.network.mticket.catalog.product.option.models.OdTripOption
import com.calberio.emy.core.network.mticket.catalog.product.option.models.TransportClassOption
import com.calberio.emy.core.network.mticket.catalog.product.option.models.TransportZoneOption
import com.calberio.emy.core.network.mticket.catalog.product.option.models.TripDateOption
import kotlinx.serialization.SerializationException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

object MTicketCatalogProductOptionsRequestSerializer : KSerializer<MTicketCatalogProductOptionsRequest> {
    /**
     * The descriptor declares no elements because serialize writes a prebuilt JSON element instead
     * of encoding fields through the descriptor.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MTicketCatalogProductOptionsRequest")

    override fun serialize(encoder: Encoder, value: MTicketCatalogProductOptionsRequest) {
        // The cast to JsonEncoder is needed because the output is a JsonElement tree; any other
        // format fails here with a SerializationException before anything is written.
        val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("Expected JsonEncoder")
        // Reusing the encoder's Json instance encodes the nested option values with the same
        // configuration as the outer call.
        val json = jsonEncoder.json

        // The order of the additions fixes the array order: odTrip, od, transportClass, tripDate,
        // transportZone. An empty request yields an empty array.
        val content = buildList {
            // An option is skipped when it is null and also when its key field is null, so an
            // odTrip with no originId is left out entirely.
            value.odTrip?.takeIf { it.originId != null }?.let {
                add(
                    buildJsonObject {
                        put("id", JsonPrimitive("odTrip"))
                        put(
                            "value",
                            json.encodeToJsonElement(
                                OdTripOption.serializer(),
                                it
                            )
                        )
                    }
                )
            }
            value.od?.takeIf { it.originId != null }?.let {
                add(
                    buildJsonObject {
                        put("id", JsonPrimitive("od"))
                        put(
                            "value",
                            json.encodeToJsonElement(
                                OdOption.serializer(),
                                it
                            )
                        )
                    }
                )
            }
            // transportClass is gated on classId, tripDate on date and transportZone on zoneIds,
            // each in the same way as the od options.
            value.transportClass?.takeIf { it.classId != null }?.let {
                add(
                    buildJsonObject {
                        put("id", JsonPrimitive("transportClass"))
                        put(
                            "value",
                            json.encodeToJsonElement(
                                TransportClassOption.serializer(),
                                it
                            )
                        )
                    }
                )
            }
            value.tripDate?.takeIf { it.date != null }?.let {
                add(
                    buildJsonObject {
                        put("id", JsonPrimitive("tripDate"))
                        put(
                            "value",
                            json.encodeToJsonElement(
                                TripDateOption.serializer(),
                                it
                            )
                        )
                    }
                )
            }
            value.transportZone?.takeIf { it.zoneIds != null }?.let {
                add(
                    buildJsonObject {
                        put("id", JsonPrimitive("transportZone"))
                        put(
                            "value",
                            json.encodeToJsonElement(
                                TransportZoneOption.serializer(),
                                it
                            )
                        )
                    }
                )
            }
        }.let { JsonArray(it) }

        // For the cart model the content is written as is, without a "content" root.
        if (value.modelForCart) {
            jsonEncoder.encodeJsonElement(content)
        } else {
            // For example, a request with only tripDate set is written as
            // {"content":[{"id":"tripDate","value":{...}}]}.
            jsonEncoder.encodeJsonElement(buildJsonObject { put("content", content) })
        }
    }

    /**
     * Throws for every input, so this type can be sent but never read back through this
     * serializer.
     */
    override fun deserialize(decoder: Decoder): MTicketCatalogProductOptionsRequest {
        throw UnsupportedOperationException("Deserialization is not supported")
    }
}
