package com.melrodex.nfclib.ws;

import com.melrodex.nfclib.response.ServiceNfcInstanceStatus;

/** The platform's envelope: an error code (0 when none), the service instance status and the body. */
public class MelrodexResponse<T> {

    private int errorCode;
    private ServiceNfcInstanceStatus serviceNfcInstanceStatus;
    private T response;

    public int getErrorCode() {
        return errorCode;
    }

    public ServiceNfcInstanceStatus getServiceNfcInstanceStatus() {
        return serviceNfcInstanceStatus;
    }

    public T getResponse() {
        return response;
    }
}
