/*
 * Holds the subject, expiration and issued-at time taken from a token payload.
 */
package app.jwt

import java.util.Date

class TokenPayload(val subject: String, val expiration: Date, val issuedAt: Date)
