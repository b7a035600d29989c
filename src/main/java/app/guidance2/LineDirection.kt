package app.guidance2

/**
 * The instruction of a walking guidance step: go forward, turn left or right, get off a vehicle,
 * or show the mode of the next part.
 */
enum class LineDirection {
    FORWARD,
    LEFT,
    RIGHT,
    GET_OFF,
    DISPLAY_MODE,
}
