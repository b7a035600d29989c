package api.error;

import n00.a_2;
import n00.c_2;

/**
 * Model representation of the API error
 */
public class ApiError {

    @a_2
    @c_2("status")
    public final int status;

    @a_2
    @c_2("code")
    public final String code;

    @a_2
    @c_2("message")
    public final String message;

    @a_2
    @c_2("error")
    public final String error;
    /**
     * Unlike the fields above, cause carries neither annotation.
     */
    public final Throwable cause;

    /**
     * Leaves error and cause null.
     */
    public ApiError(int status, String code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.error = null;
        this.cause = null;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        // Labelled ISApiError rather than with the class name; cause is not printed.
        return "ISApiError {status=" + this.status + " code=" + this.code + " error=" + this.error + " message=" + this.message + "}";
    }

    public ApiError(int status, String code, String message, String error, Throwable cause) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.error = error;
        this.cause = cause;
    }
}
