package com.fenvatec.yp_zbb.zbb;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.fenvatec.yp_zbb.zbb";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "1.2.5";
  public static final String BASE_TYPE = "正式";
  public static final String BASE_URL = "http://server.example:88/prod-api/";
  public static final String UPDATE_URL = "http://server.example:88/file/";
  public static final int VERSION_CODE = 15;
}
