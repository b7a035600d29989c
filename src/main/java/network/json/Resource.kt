package network.json

import api.error.ApiError

/**
 * A value on its way from a data source, as LiveData hands it on: its [status], the [data] known
 * so far, and on failure the server's [error] and a [message].
 */
data class Resource<T>(
    @JvmField val status: ResourceStatus,
    @JvmField val data: T?,
    @JvmField val error: ApiError?,
    @JvmField val message: String?,
) {
    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null, null)

        /** A failure the server explained; its message becomes the resource's. */
        @JvmStatic
        fun <T> error(error: ApiError?, data: T?): Resource<T> = Resource(ResourceStatus.ERROR, data, error, error?.message)

        @JvmStatic
        fun <T> error(message: String?, data: T?): Resource<T> = Resource(ResourceStatus.ERROR, data, null, message)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(ResourceStatus.LOADING, data, null, null)
    }
}
