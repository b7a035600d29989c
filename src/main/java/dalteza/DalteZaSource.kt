/*
 * Exposes the line listener and a Store of vehicle lists keyed by line id.
 */
package dalteza

import com.calberio.core.utilities.result.Result
import app.line3.Line
import app.line3.DalteZa
import org.mobilenativefoundation.store.store5.Store

interface DalteZaSource {
    var listener: Line?
    val vehiclesByLine: Store<String, Result<@JvmSuppressWildcards List<@JvmSuppressWildcards DalteZa>>>
}
