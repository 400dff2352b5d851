/*
 * Indexed-property record that implements ManifestCheck; declares no members of its own.
 */
package app.records3;

import apk.submit.IndexedProperties;
import apk.submit.ManifestCheck;

public class SummaryRecord extends IndexedProperties implements ManifestCheck
{}
