/*
 * Final component info class that adds nothing to BaseComponentInfo.
 */
package app.liveupdate.model;

public final class UpdateComponentInfo extends BaseComponentInfo { }
