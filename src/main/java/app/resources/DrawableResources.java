/*
 * Holds one mutable public static int literal and no other members.
 */
package app.resources;

public final class DrawableResources {
  public static int drawableRes1 = 2130837538;
}
