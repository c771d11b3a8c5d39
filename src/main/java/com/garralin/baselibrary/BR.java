/*
 * Fixed integer ids for bindable property names, counting from 0 for _all up to 10; the mapper in
 * this package has names only for ids 0 and 2.
 */
package com.garralin.baselibrary;

public class BR {
  public static final int _all = 0;

  public static final int date = 1;

  public static final int image = 2;

  public static final int isFlashOpen = 3;

  public static final int isOnlyNoSort = 4;

  public static final int isRecord = 5;

  public static final int item = 6;

  public static final int ngCount = 7;

  public static final int taskInfo = 8;

  public static final int user = 9;

  public static final int versionBean = 10;
}
