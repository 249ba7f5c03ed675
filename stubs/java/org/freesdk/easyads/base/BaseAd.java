/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads): the handle of one loaded ad.
 * No ad network is reachable here, so no handle is ever ready.
 */
package org.freesdk.easyads.base;

public abstract class BaseAd {
    public abstract boolean isReady();

    public abstract void show();

    public abstract void destroy();
}
