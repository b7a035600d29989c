/*
 * Pairs a Contract2, which may be null, with a StateSource; both properties are read-only.
 */
package app.transit5

import app.repository.contract.Contract2
import app.repository.contract.StateSource

class SaveUserHolder(val save: Contract2?, val getUser: StateSource)
