/*
 * Declares AuthRepository over a private RemoteAuthService, with no body of its own.
 */
package app.authentication.data

class RemoteUserRepository(
    private val remote: RemoteAuthService
) : AuthRepository
