package com.melrodex.common.mobile;

import java.util.List;

/** The body of a remote eligibility check: the device and its secure elements. */
public class CapabilityProfileContextDto {
    private DeviceCapabilityProfile deviceCapabilityProfile;
    private List<SECapabilityProfile> seCapabilityProfiles;

    public void setDeviceCapabilityProfile(DeviceCapabilityProfile deviceCapabilityProfile) {
        this.deviceCapabilityProfile = deviceCapabilityProfile;
    }

    public void setSeCapabilityProfiles(List<SECapabilityProfile> seCapabilityProfiles) {
        this.seCapabilityProfiles = seCapabilityProfiles;
    }
}
