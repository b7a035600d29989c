package callbacks

/**
 * What the bookings screens call back into (di15's bookingsModule binds NoOpBookingsCallbacks, which
 * overrides none of it). Written for the build: the first commit names this interface but holds no
 * declaration, and no caller of a member of it.
 */
interface BookingsCallbacks
