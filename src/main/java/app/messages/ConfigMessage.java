/*
 * Pairs IndexedProperties storage with the SignatureCheck interface, adding no members.
 */
package app.messages;

import apk.submit.IndexedProperties;
import apk.submit.SignatureCheck;

public final class ConfigMessage extends IndexedProperties implements SignatureCheck {}
