/*
 * Navigation contract offering a back action and a home action.
 */
package navigation2;

public interface Navigation {

    void goBack();

    void goHome();
}
