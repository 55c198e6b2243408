package com.iflytek.aiui.demo.chat;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.iflytek.aiui.demo.chat";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "sample";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "null.sample";
  public static final Boolean WAKEUP_ENABLE = false;
}
