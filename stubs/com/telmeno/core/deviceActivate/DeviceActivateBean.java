// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// DeviceActivateBean, the result of the install-channel attribution.
package com.telmeno.core.deviceActivate;

public class DeviceActivateBean {
    private String activityChannel;
    private boolean natureChannel;

    public DeviceActivateBean(String activityChannel, boolean natureChannel) {
        this.activityChannel = activityChannel;
        this.natureChannel = natureChannel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public boolean isNatureChannel() {
        return natureChannel;
    }

    @Override
    public String toString() {
        return "DeviceActivateBean{activityChannel=" + activityChannel + ", natureChannel=" + natureChannel + "}";
    }
}
