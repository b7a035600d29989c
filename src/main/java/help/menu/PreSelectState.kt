package help.menu

import app.sav2.SavItem

/**
 * A selection held back by SavItemDefaultDelegate until what it waits for is there; checkPending
 * replays it then.
 */
sealed class PreSelectState<T : SavItem>(val item: T) {
    class LoginRequired<T : SavItem>(item: T) : PreSelectState<T>(item)
    class NfcRequired<T : SavItem>(item: T) : PreSelectState<T>(item)
    class PermissionRequired<T : SavItem>(item: T) : PreSelectState<T>(item)
    class InitRequired<T : SavItem>(item: T) : PreSelectState<T>(item)
}
