/*
 * Holds the app's custom permission name for JPush message delivery.
 */
package com.welmevik;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.welmevik.permission.JPUSH_MESSAGE";
    }
}
