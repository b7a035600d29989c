/*
 * Four string fields, each filled by its own setter and null until then; the class has no getters.
 */
package com.melrodex.common.mobile;

/** One secure element's facts sent with a remote eligibility check. */
public class SECapabilityProfile {
    private String seType;
    private String seId;
    private String operatorName;
    private String operatorCode;

    public void setSeType(String seType) {
        this.seType = seType;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }
}
