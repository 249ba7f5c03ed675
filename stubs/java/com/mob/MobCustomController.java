// Stand-in for MobTech's com.mob.MobCustomController: the app's answers to what the SDK may collect.
package com.mob;

public abstract class MobCustomController {
    public boolean isLocationDataEnable() {
        return true;
    }

    public boolean isAppListDataEnable() {
        return true;
    }
}
