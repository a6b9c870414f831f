package com.bx.launcher.model;

import java.util.Locale;

/**
 * One language choice of the setup wizard: its flag, its display name and the locale it applies.
 */
public class Model_Country {
    public int imageRes;
    public String name;
    public Locale locale;

    /**
     * Values are stored as given, without checks.
     */
    public Model_Country(int imageRes, String name, Locale locale) {
        this.imageRes = imageRes;
        this.name = name;
        this.locale = locale;
    }
}
