/*
 * Immutable. getSeType never returns null: the two-argument constructor passes "", and the
 * three-argument one replaces null with "". Callers can therefore test it with isEmpty() without a
 * null check.
 */
package com.melrodex.nfclib.response;

/** The device's eligibility for a service, the service instance's status and the SE type found. */
public class EligibilityResponse {

    private final EligibilityCode eligibilityCode;
    private final ServiceNfcInstanceStatus serviceNfcInstanceStatus;
    private final String seType;

    public EligibilityResponse(EligibilityCode eligibilityCode, ServiceNfcInstanceStatus serviceNfcInstanceStatus) {
        this(eligibilityCode, serviceNfcInstanceStatus, "");
    }

    public EligibilityResponse(EligibilityCode eligibilityCode, ServiceNfcInstanceStatus serviceNfcInstanceStatus,
                               String seType) {
        this.eligibilityCode = eligibilityCode;
        this.serviceNfcInstanceStatus = serviceNfcInstanceStatus;
        // Normalising here covers callers that use the three-argument constructor with a null
        // type.
        this.seType = seType == null ? "" : seType;
    }

    public EligibilityCode getEligibilityCode() {
        return eligibilityCode;
    }

    public ServiceNfcInstanceStatus getServiceNfcInstanceStatus() {
        return serviceNfcInstanceStatus;
    }

    public String getSeType() {
        return seType;
    }
}
