package com.calberio.core.util

import java.io.IOException

/**
 * The session can't be renewed: the user token was rejected again after a refresh, or there is no
 * connect id to ask for the user's data with. An IOException, so that OkHttp hands it to the
 * caller of the call that TokenAuthenticator was answering.
 */
class InvalidRefreshTokenException : IOException("Invalid refresh token")
