package app.transit

/**
 * The kinds of network element that a check data item ([DataResponse.type]) names: the three place
 * kinds that come back as [NetworkChange.Place], and LINE for [NetworkChange.Line].
 */
enum class ConnectionState {
    EXTERNALLOCATION,
    ADDRESS,
    STOPAREA,
    LINE
}
