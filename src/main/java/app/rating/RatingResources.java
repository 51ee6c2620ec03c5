/*
 * Holds one compile-time int constant that other code can reference by name.
 */
package app.rating;

public final class RatingResources {
  public static final int golden_stars = 2131034223;
}
