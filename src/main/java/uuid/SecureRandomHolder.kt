/*
 * Holds one process-wide SecureRandom, created when the object first initializes.
 */
package uuid

import java.security.SecureRandom

object SecureRandomHolder {
    val secureRandom: SecureRandom = SecureRandom()
}
