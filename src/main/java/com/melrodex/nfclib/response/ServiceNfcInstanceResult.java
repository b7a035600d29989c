package com.melrodex.nfclib.response;

/** The status of a service instance after an operation, or the error that stopped it (then status is null). */
public class ServiceNfcInstanceResult {

    public final ServiceNfcInstanceStatus status;
    public final MelrodexError error;

    public ServiceNfcInstanceResult(ServiceNfcInstanceStatus status, MelrodexError error) {
        this.status = status;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ServiceNfcInstanceResult{status=" + status + ", error=" + error + "}";
    }
}
