package cn.zalvovo.rhino;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.zalvovo.rhino";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyonghui";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.1.2";
}
