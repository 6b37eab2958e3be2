/*
 * Declares the string constant for the app's C2D_MESSAGE permission.
 */
package com.calrezo.editor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.calrezo.editor.permission.C2D_MESSAGE";
    }
}
