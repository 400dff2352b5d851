/*
 * Lets a type expose an int value through getNumber.
 */
package app.briravia;

public interface HasNumber {
    int getNumber();
}
