/*
 * Holds an app's label, icon and package name, filled through setters; the label field is named
 * AppName.
 */
package com.bx.launcher.model;

import android.graphics.drawable.Drawable;

public class Model_App {
    public String AppName;
    public Drawable icon;
    public String pkgName;

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
