package message.compose

/** The kind of a message block, which picks its colours and icon. */
enum class MessageType {
    INFO,
    WARNING,
    ERROR
}
