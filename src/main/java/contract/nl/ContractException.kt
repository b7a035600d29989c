/*
 * Exception carrying a contract error message; it extends Throwable directly, not Exception.
 */
package contract.nl

class ContractException(override val message: String) : Throwable(message)
