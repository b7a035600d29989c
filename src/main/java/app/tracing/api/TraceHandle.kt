package app.tracing.api

/** A performance trace that a [TraceRegistry] made; its registry starts and stops it by name. */
interface TraceHandle
