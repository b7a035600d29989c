package app.repository.contract

import ck0.AuthenticatedUser
import ti1.h_2

interface StateSource {
    /**
     * Called like a function; the returned h_2 may carry a null stop area.
     */
    operator fun invoke(): h_2<AuthenticatedUser.StopAreaModel?>
}
