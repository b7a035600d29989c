/*
 * Holds a ConnectIdProvider and a ConnectRepository as public properties and declares no behaviour
 * of its own.
 */
package connectid.repo

import app.services.contracts.ConnectRepository
import nfc.ugapdomain.usecases.ConnectIdProvider

class ConnectIdLinkerFactory constructor(val connectIdProvider: ConnectIdProvider, val repository: ConnectRepository)
