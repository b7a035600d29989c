package app.ticketing.error

class ProtocolException(override val message: String?) : Throwable(message)
