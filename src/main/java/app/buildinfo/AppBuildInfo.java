/*
 * Compile-time build constants: a release build type, a package name string and debugging switched
 * off.
 */
package app.buildinfo;

public final class AppBuildInfo {

    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE = "com.rxjava";
    public static final boolean DEBUG_ENABLED = false;

}
