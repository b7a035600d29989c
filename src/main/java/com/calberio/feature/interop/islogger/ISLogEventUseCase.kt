package com.calberio.feature.interop.islogger

/** Logs one front-end event; the logger job later sends the stored events to the server. */
interface ISLogEventUseCase {
    suspend operator fun invoke(
        serviceName: String?,
        message: String?,
        level: String?,
        logger: String?,
        data: Map<String, String?>,
    )
}
