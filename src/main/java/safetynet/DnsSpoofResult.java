/*
 * Holds the domain and the system-DNS address that failed verification, stored as the scanner's
 * extra data.
 */
package safetynet;

public final class DnsSpoofResult {

    public String domain;
    public String address;

    public DnsSpoofResult(String domain, String address) {
        this.domain = domain;
        this.address = address;
    }
}
