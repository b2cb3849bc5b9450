// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// PositionConfigBean, the server configuration of ad positions.
package com.telmeno.core.adcore.ad.data;

public class PositionConfigBean {
    public static class PositionConfigItem {
    }
}
