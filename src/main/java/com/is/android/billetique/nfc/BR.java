/*
 * Holds the integer ids that data binding assigns to the variables and bindable properties named
 * in the app's layouts, numbered alphabetically from 1. A binding's setVariable and its
 * property-change notifications take these ids, so a layout variable is addressed by its id here
 * rather than by its name.
 */
package com.is.android.billetique.nfc;

public class BR {
  /**
   * Id 0 stands for every property at once, so a change notified with it makes bindings
   * re-evaluate all their expressions.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int contract = 2;

  public static final int date = 3;

  public static final int end = 4;

  public static final int endDate = 5;

  public static final int file = 6;

  public static final int fileModelView = 7;

  public static final int firstName = 8;

  public static final int handler = 9;

  public static final int info = 10;

  public static final int infoView = 11;

  public static final int input = 12;

  public static final int isError = 13;

  public static final int isLast = 14;

  public static final int item = 15;

  public static final int label = 16;

  public static final int message = 17;

  public static final int messageInput = 18;

  public static final int mode = 19;

  public static final int offer = 20;

  public static final int onBoardingItem = 21;

  public static final int quantity = 22;

  public static final int refundItem = 23;

  public static final int remaining = 24;

  public static final int sdkViewModel = 25;

  public static final int start = 26;

  public static final int startDate = 27;

  public static final int state = 28;

  public static final int status = 29;

  public static final int text = 30;

  public static final int todayOrTomorrow = 31;

  public static final int user = 32;

  public static final int viewModel = 33;
}
