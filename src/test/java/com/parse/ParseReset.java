package com.parse;

/** Parse.initialize works once per JVM; tests undo it after each app start. */
public class ParseReset {
    public static void destroy() {
        // Robolectric denies ACCESS_NETWORK_STATE, so the queue never registered the connectivity
        // listener that its onDestroy removes.
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
