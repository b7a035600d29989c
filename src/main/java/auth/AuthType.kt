package auth

import okhttp3.Request

/**
 * Which token signs a request. A Retrofit service hands it in as the request's tag (@Tag); the
 * token interceptor and authenticator read it back with [from]. A request without the tag may use
 * any token: the user's when signed in, else the app's.
 */
enum class AuthType {
    /** Sent as is, without an Authorization header. */
    NONE,

    /** Signed with the user's token, or with the app token when no user is signed in. */
    ANY_TOKEN,

    /** Signed with the user's token only; fails when no user is signed in. */
    USER_TOKEN_ONLY;

    companion object {
        @JvmStatic
        fun from(request: Request): AuthType = request.tag(AuthType::class.java) ?: ANY_TOKEN
    }
}
