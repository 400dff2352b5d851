/*
 * Empty final class: no fields or methods, only the implicit constructor.
 */
package crypto.keys;

public final class KeyUsagesF {
}
