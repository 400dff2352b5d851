/*
 * Indexed-property record exposed through the Record interface; declares no members of its own.
 */
package app.records3;

import apk.submit.IndexedProperties;

public class BaseRecord extends IndexedProperties implements Record
{}
