/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.qualanix.editor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.qualanix.editor.permission.C2D_MESSAGE";
    }
}
