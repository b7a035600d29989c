package app.userinfo.consent

import app.userinfo2.User
import kotlinx.coroutines.flow.Flow

/**
 * A functional interface, so a lambda returning Flow<User?> (null while signed out) can implement it directly.
 */
fun interface UserFlowSource {
    operator fun invoke(): Flow<User?>
}
