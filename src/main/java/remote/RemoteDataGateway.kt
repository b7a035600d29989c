/*
 * Stateless helpers that resolve a read's source type to numbers through SourceTypeMapper and hand
 * read requests to the engine's reader.
 */
package remote

import android.os.RemoteException
import app.reading.ReadCallback
import app.state4.AppState
import nfc.read.ReadParameters
import sourcemap.SourceTypeMapper
import java.math.BigInteger

object RemoteDataGateway {
    fun getBigIntValue(params: ReadParameters): BigInteger {
        return SourceTypeMapper.resolve(params.sourceType).toBigInteger()
    }

    fun getLongValue(params: ReadParameters): Long? = SourceTypeMapper.resolve(params.sourceType).toLong()


    /**
     * A RemoteException from the reader reaches the caller, and read results are delivered through
     * the callback.
     */
    @Throws(RemoteException::class)
    fun requestData(params: ReadParameters, callback: ReadCallback) {
        AppState.engine.reader().read(params, callback)
    }
}
