/*
 * Maps send-form outcomes to codes 501 to 503 and their message resources.
 */
package com.melrodex.nfclib.response;

import android.content.Context;

import com.melrodex.nfclib.R;

public enum SendFormResponse {
    /**
     * Success is 503, the highest of the three, while the failures take 501 and 502.
     */
    OK (503, R.string.send_form_ok),
    FILE_NOT_FOUND (501, R.string.perso_file_not_found),
    CANNOT_READ_FILE(502, R.string.perso_cannot_read_file);

    private int code;
    private int messageResId = -1;

    SendFormResponse(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    /**
     * Returns null for any code outside 501 to 503.
     */
    public static SendFormResponse fromCode(int code) {
        for (SendFormResponse response : SendFormResponse.values()) {
            if (response.code == code) {
                return response;
            }
        }
        return null;
    }

    public int getCode(){
        return code;
    }

    /**
     * Null when the context is null or the resource id is -1.
     */
    public String getMessage(Context context){
        String result = null;

        if(context != null && messageResId != -1){
            result = context.getString(messageResId);
        }

        return result;
    }

    public int getMessageResId() {
        return messageResId;
    }
}
