/*
 * Indexed-property record that implements ScanRecord; declares no members of its own.
 */
package app.records3;

import apk.submit.IndexedProperties;
import apk.submit.ScanRecord;

public class SimpleRecord extends IndexedProperties implements ScanRecord
{}
