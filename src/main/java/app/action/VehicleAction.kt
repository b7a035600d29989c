package app.action

/** An action about a transport, described by [transportInfo] in the tracking events. */
interface VehicleAction {
    fun transportInfo(): TransportInfo?
}
