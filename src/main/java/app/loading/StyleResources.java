/*
 * Holds one style id as a compile-time constant, so uses of it are inlined.
 */
package app.loading;

/**
 * Style id constants used by the loading dialog; each must equal the id generated for its style.
 */
public final class StyleResources {
  public static final int cart_dialog = 2131493216;
}
