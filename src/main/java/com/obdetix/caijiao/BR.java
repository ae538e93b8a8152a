/*
 * Binding-variable id constants; the only one, _all, is 0.
 */
package com.obdetix.caijiao;

public class BR {
  public static final int _all = 0;
}
