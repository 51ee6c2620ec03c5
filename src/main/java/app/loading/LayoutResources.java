/*
 * Holds one layout id as a compile-time constant, so uses of it are inlined.
 */
package app.loading;

/**
 * Layout id constants used by the loading dialog; each must equal the id generated for its layout.
 */
public final class LayoutResources {
  public static final int catloading_main = 2130903071;
}
