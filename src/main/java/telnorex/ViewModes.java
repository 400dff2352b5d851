/*
 * Final class with no members; it declares nothing beyond its name.
 */
package telnorex;

public final class ViewModes {

}
