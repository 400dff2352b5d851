/*
 * Declares an empty final class with no declared members.
 */
package app.resources;

public final class AppConstants {
}
