/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package cn.zalvovo.rhino;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.zalvovo.rhino.permission.JPUSH_MESSAGE";
  }
}
