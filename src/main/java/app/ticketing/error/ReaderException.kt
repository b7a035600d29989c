package app.ticketing.error

class ReaderException(override val message: String? = null) : Throwable(message)
