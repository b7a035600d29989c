package commonservices

/**
 * Result of a check for the device's services, independent of the provider that answers it.
 */
enum class ConnectionErrorCode {
    UNKNOWN,
    SUCCESS,
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED,
    SIGN_IN_REQUIRED,
    INVALID_ACCOUNT,
    RESOLUTION_REQUIRED,
    NETWORK_ERROR,
    INTERNAL_ERROR,
    SERVICE_INVALID,
    DEVELOPER_ERROR,
    LICENSE_CHECK_FAILED,
    CANCELED,
    TIMEOUT,
    INTERRUPTED,
    API_UNAVAILABLE,
    SIGN_IN_FAILED,
    SERVICE_UPDATING,
    SERVICE_MISSING_PERMISSION,
    RESTRICTED_PROFILE,
}
