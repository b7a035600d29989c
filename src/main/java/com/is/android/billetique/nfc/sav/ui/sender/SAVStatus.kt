/*
 * Defines twelve status values: OK and eleven others named for access, backend, network, request,
 * form or file problems.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

enum class SAVStatus {
    OK,
    DENIED,
    BACKEND_ERROR,
    NO_NETWORK,
    BAD_REQUEST,
    TOO_MANY_FILES,
    REQUIRED_USER_MAIL,
    EMPTY_FORM,
    FILE_TOO_LARGE,
    DUMP_FILE_TOO_LARGE,
    BAD_FILE_TYPE,
    NO_REQUEST_SAV_FOUND
}
