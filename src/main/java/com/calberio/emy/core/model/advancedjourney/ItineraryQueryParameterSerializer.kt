/*
 * Custom serializer for ItineraryQueryParameter that writes the raw string value as a string, int,
 * boolean, or list of these, chosen by the parameter's type and multiple flag. Reading is much
 * looser: any input is decoded as one string typed String, with multiple false. If a conversion
 * fails while writing, the raw string is encoded instead.
 */
package com.calberio.emy.core.model.advancedjourney

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal class ItineraryQueryParameterSerializer : KSerializer<ItineraryQueryParameter> {
    /**
     * The descriptor lists three elements, but serialize never writes a structure, only a
     * primitive or a list.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.calberio.emy.core.model.advancedjourney.ItineraryQueryParameter", null, 3).apply {
            addElement("value", false)
            addElement("type", false)
            addElement("multiple", false)
        }

    override fun deserialize(decoder: Decoder): ItineraryQueryParameter {
        return ItineraryQueryParameter(decoder.decodeString(), ItineraryQueryParameter.ValueType.String, false)
    }

    override fun serialize(encoder: Encoder, value: ItineraryQueryParameter) {
        try {
            when (value.multiple) {
                true -> when (value.type) {
                    // Comma-separated text becomes a list, e.g. "a,b" encodes as the two strings a
                    // and b.
                    ItineraryQueryParameter.ValueType.String -> encoder.encodeSerializableValue(
                        ListSerializer(String.serializer()),
                        value.value.split(",")
                    )

                    ItineraryQueryParameter.ValueType.Integer -> encoder.encodeSerializableValue(
                        ListSerializer(Int.serializer()),
                        value.value.split(",").map { it.toInt() })

                    ItineraryQueryParameter.ValueType.Boolean -> encoder.encodeSerializableValue(
                        ListSerializer(Boolean.serializer()),
                        value.value.split(",").map { it.toBoolean() })
                }

                false -> when (value.type) {
                    ItineraryQueryParameter.ValueType.String -> encoder.encodeString(value.value)
                    ItineraryQueryParameter.ValueType.Integer -> encoder.encodeInt(value.value.toInt())
                    // toBoolean gives true only for "true", ignoring case, so any other text
                    // encodes false without throwing.
                    ItineraryQueryParameter.ValueType.Boolean -> encoder.encodeBoolean(value.value.toBoolean())
                }
            }

        } catch (t: Throwable) {
            // Reached when, for example, an Integer value "1,x" fails toInt, so the whole raw text
            // is written.
            encoder.encodeString(value.value)
        }
    }

}
