/*
 * Holds the cloud-messaging receive permission name as a relative string that begins with a dot.
 */
package com.galdano.cocoon.songofwar;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE=".gcm.permission.C2D_MESSAGE";
  }
}
