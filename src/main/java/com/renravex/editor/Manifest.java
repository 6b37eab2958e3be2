/*
 * Exposes the package's custom permission name as a constant for code to reference.
 */
package com.renravex.editor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.renravex.editor.permission.C2D_MESSAGE";
  }
}
