package app.records3;

import apk.submit.IndexedProperties;
import apk.submit.PermissionCheck;

/**
 * Behaviour comes entirely from IndexedProperties; this only adds the PermissionCheck type.
 */
public class ListingRecord extends IndexedProperties implements PermissionCheck
{}
