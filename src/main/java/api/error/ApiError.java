/*
 * Holds an API error's status, code, message and error text as final fields, plus an optional
 * Throwable cause. Only the four fields marked with Expose and SerializedName map to the JSON keys
 * status, code, message and error.
 */
package api.error;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Model representation of the API error
 */
public class ApiError {

    @Expose
    @SerializedName("status")
    public final int status;

    @Expose
    @SerializedName("code")
    public final String code;

    @Expose
    @SerializedName("message")
    public final String message;

    @Expose
    @SerializedName("error")
    public final String error;
    /**
     * Has no Expose annotation, so a Gson instance built to require Expose leaves the cause out of
     * JSON.
     */
    public final Throwable cause;

    /**
     * The short form sets error and cause to null.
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
        // Prints all four serialized fields but not the cause, under the label ISApiError.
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
