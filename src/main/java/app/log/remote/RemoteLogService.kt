/*
 * A suspending logging contract whose extra data defaults to empty.
 */
package app.log.remote

interface RemoteLogService{
    suspend fun log(serviceName:String, message: String, level: String,
                    logger : String, data : Map<String, String> = emptyMap())

}
