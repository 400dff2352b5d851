package app.liveupdate.model;

/**
 * Base of the live-update component descriptions; UpdateComponentInfo adds no members to it.
 */
public class BaseComponentInfo {
}
