/*
 * Thin wrapper that forwards value, label and data setters to a BetaSettingsState.Builder and
 * builds the message from it.
 */
package solviNor

import com.google.protobuf.ByteString

class MessageBuilder private constructor(private val builder: BetaSettingsState.Builder) {

    fun build(): BetaSettingsState = builder.build()

    fun setValue(value: String) {
        builder.setValue(value)
    }

    fun setLabel(value: String) {
        builder.setLabel(value)
    }

    fun setData(value: ByteString) {
        builder.setData(value)
    }

    companion object {
        /**
         * Sole entry point, as the constructor is private.
         */
        fun create(builder: BetaSettingsState.Builder): MessageBuilder {
            return MessageBuilder(builder)
        }
    }
}
