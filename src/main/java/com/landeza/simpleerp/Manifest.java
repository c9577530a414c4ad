/*
 * Holds the permission string the push service is declared under.
 */
package com.landeza.simpleerp;

public final class Manifest {
  public static final class permission {
    public static final String simpleerp = "getui.permission.GetuiService.com.landeza.simpleerp";
  }
}
