package com.bx.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the launcher's app lists show it. position orders the apps picked in
 * AddAppActivity.
 */
public class AppBean {
    public String appName;
    public Drawable icon;
    public String pkgName;
    /**
     * Picking order; the tests expect a re-picked saved app to keep its slot and new picks to be
     * numbered from 200.
     */
    public int position;

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
