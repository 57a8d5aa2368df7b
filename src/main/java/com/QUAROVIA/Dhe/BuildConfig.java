package com.QUAROVIA.Dhe;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.QUAROVIA.Dhe";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.21";
  public static final int VERSION_CODE = 27;
}
