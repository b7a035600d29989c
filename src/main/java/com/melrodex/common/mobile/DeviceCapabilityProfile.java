/*
 * Holds one device's facts for the check. It has setters only, no getters; until its setter runs,
 * nfcSupport is false and each string is null.
 */
package com.melrodex.common.mobile;

/** The device facts sent with a remote eligibility check. */
public class DeviceCapabilityProfile {
    private boolean nfcSupport;
    private String osFirmwareBuild;
    private String osName;
    private String osVersion;
    private String manufacturer;
    private String model;
    private String userAgent;
    private String deviceId;

    public void setNfcSupport(boolean nfcSupport) {
        this.nfcSupport = nfcSupport;
    }

    public void setOsFirmwareBuild(String osFirmwareBuild) {
        this.osFirmwareBuild = osFirmwareBuild;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
