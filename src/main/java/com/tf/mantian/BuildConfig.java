package com.tf.mantian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tf.mantian";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.3.0";
  public static final int VERSION_CODE = 5;
  public static final boolean IS_BOX = false;
  public static final String SERVER_HTTP = "http://service.example:60004/man_tian";
}
