/*
 * Global mutable holder for the current card session and a status byte, starting as null and 0.
 */
package app.session2

import calypso.reader.model.CalypsoCardReader

object CardSessionHolder {
    var session: CalypsoCardReader? = null
    var status: Byte? = 0
}
