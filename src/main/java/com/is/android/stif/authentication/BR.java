/*
 * Integer ids for data-binding variables; 0 (_all) stands for every variable.
 */
package com.is.android.stif.authentication;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;

  public static final int item = 2;

  public static final int viewModel = 3;
}
