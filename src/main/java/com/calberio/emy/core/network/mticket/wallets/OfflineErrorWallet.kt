/*
 * Defines an exception type, with no message or cause, extending IllegalStateException.
 */
package com.calberio.emy.core.network.mticket.wallets

class OfflineErrorWallet : IllegalStateException()
