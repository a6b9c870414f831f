package com.bx.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * One app row with icon, label and package, filled directly by AppUtils.getNetAppBeans and
 * UninstallAdapter.
 */
public class Model_MainApp {
    public Drawable icon;
    public String name;
    public String pkg;

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }
}
