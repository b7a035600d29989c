/*
 * Holds a ConnectIdProvider together with a ConnectRepository as one value.
 */
package nl.alvalix

import app.services.contracts.ConnectRepository
import nfc.ugapdomain.usecases.ConnectIdProvider

class ConnectIdConfig(val connectIdProvider: ConnectIdProvider, val repository: ConnectRepository)
