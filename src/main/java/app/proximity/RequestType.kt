package app.proximity

/** Which proximities the next-departure map asks for: around a line's stop point, a line's stop area, or a stop area. */
enum class RequestType {
    LINE_STOP_POINT,
    LINE_STOP_AREA,
    STOP_AREA,
}
