package app.sidemenu2;

/**
 * Declares no methods, so implementing it adds no behavior.
 */
public interface SideMenuMarker {

}
