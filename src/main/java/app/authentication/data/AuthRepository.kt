package app.authentication.data

/**
 * The sign-in configuration source, registered in the authentication module and implemented by
 * [RemoteUserRepository]. Its callers only need the type.
 */
interface AuthRepository
