/*
 * Lets a type report through isInitialized whether it is initialized.
 */
package app.briravia;

public interface Initializable {
    boolean isInitialized();
}
