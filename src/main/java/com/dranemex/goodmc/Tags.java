/*
 * Constants for the mod ID, display name and version; the class is never instantiated.
 */
package com.dranemex.goodmc;

public class Tags {

    public static final String MOD_ID = "goodmc";
    public static final String MOD_NAME = "GoodMC";

    public static final String VERSION = "mc1.12.2-1.4.3";

    private Tags() {
    }
}
