/*
 * Holds the app's custom service permission name as a string constant.
 */
package com.welnotra;

public final class Manifest$permission {
    public static final String WELNOTRA_SERVICE = "com.welnotra.base.WELNOTRA_SERVICE";

    public Manifest$permission() {
    }
}
