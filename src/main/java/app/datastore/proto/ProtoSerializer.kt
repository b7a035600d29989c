/*
 * Reads and writes the DataStore protobuf message: it parses the stored stream and writes the
 * message back with its own writeTo.
 */
package app.datastore.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

internal object ProtoSerializer : Serializer<ProtoMessage> {
    override val defaultValue: ProtoMessage = ProtoMessage.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ProtoMessage {
        try {
            return ProtoMessage.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the parse error in CorruptionException lets DataStore treat the stored data
            // as corrupt instead of failing with a raw protobuf error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: ProtoMessage, output: OutputStream) = t.writeTo(output)
}
