/*
 * Pairs IndexedProperties storage with the CertificateCheck interface, adding no members.
 */
package app.messages;

import apk.submit.CertificateCheck;
import apk.submit.IndexedProperties;

public final class ServerResponse extends IndexedProperties implements CertificateCheck {}
