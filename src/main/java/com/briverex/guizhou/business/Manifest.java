/*
 * Holds the custom push permission name as a string constant.
 */
package com.briverex.guizhou.business;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.briverex.guizhou.business.permission.JPUSH_MESSAGE";
    }
}
