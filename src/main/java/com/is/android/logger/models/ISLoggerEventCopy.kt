package com.`is`.android.logger.models

/** A copy of this event with [level] replaced; the data map is copied too. */
fun ISLoggerEvent.copy(level: String = this.level): ISLoggerEvent {
    val source = this
    return ISLoggerEvent().apply {
        id = source.id
        timestamp = source.timestamp
        message = source.message
        logger = source.logger
        loggerName = source.loggerName
        this.level = level
        duration = source.duration
        serviceName = source.serviceName
        errorCode = source.errorCode
        data = LinkedHashMap(source.data)
    }
}
