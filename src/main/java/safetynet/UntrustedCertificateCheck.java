/*
 * Looks in the Android CA store for user-installed certificates that no system CA key verifies,
 * and reports them as a positive result. performScan sorts the aliases: system entries add their
 * public keys to a trust set, and user entries go to a list handed to verifyCertificates. When
 * telemetry is on and a one-time flag is still true, system certificates with unrecognised SHA-1
 * fingerprints are also queued. verifyCertificates drops each user certificate that is within its
 * validity period and verifies against a system key, so only untrusted aliases remain as the
 * payload. Both steps append to the certificates list, which becomes the result's extra.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;

import apk.info.FileUtils;
import apk.info.PrefsStore;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class UntrustedCertificateCheck extends BaseScanner {
	/**
	 * Only the constructor creates this list and nothing clears it, so entries accumulate across
	 * scans on the same instance.
	 */
	private List certificates;

	UntrustedCertificateCheck(final Context context) {
		super(context);
		this.certificates = new ArrayList();
		this.scanTag = "UntrustedCertificate";
		this.scanType = 0;
		this.telemetryEnabled = true;
	}

	/**
	 * Hashes the DER encoding with SHA-1 and hex-encodes the digest; on failure it returns null,
	 * which makes performScan skip the certificate.
	 */
	private static String fingerprint(final X509Certificate x509Certificate) {
		try {
			final MessageDigest instance = MessageDigest.getInstance("SHA-1");
			instance.update(x509Certificate.getEncoded());
			return FileUtils.toHex(instance.digest());
		}
		catch (Exception ex) {
			Logger2.error("failed to get fingerprint from %s", ex, x509Certificate.getIssuerDN().getName());
			return null;
		}
	}

	/**
	 * The list of user aliases is changed in place: each verified alias is removed, so afterwards
	 * it holds only the untrusted ones.
	 */
	private void verifyCertificates(final KeyStore keyStore, final ArrayList<String> list, final HashSet<PublicKey> set) {
		if (list.isEmpty()) {
			// System certificates collected in performScan go out with the result, since the
			// collect flag now keeps them from being collected again; a plain scan has no extra.
			if (!this.certificates.isEmpty()) {
				this.extra = this.certificates;
			}
			this.status.setStatus(ResultClass.NEGATIVE, "Untrusted certificates are not found");
		}
		else {
			Iterator<String> verified = list.iterator();
			while (verified.hasNext()) {
				final String alias = verified.next();
				X509Certificate ourcert = null;
				boolean verif = false;

				try {
					// If the alias yields no certificate, checkValidity throws
					// NullPointerException and ourcert stays null, so the finally block records
					// nothing.
					ourcert = (X509Certificate) keyStore.getCertificate(alias);
					ourcert.checkValidity();
					verif = false;
					// The certificate passes once any system CA key verifies it
					final Iterator<PublicKey> iterator = set.iterator();
					while (iterator.hasNext()) {
						try {
							ourcert.verify(iterator.next());
							verif = true;
							break;
						}
						catch (Exception ex) {
							continue;
						}
					}
					if (verif) {
						Logger2.debug("Verification passed for cert: %s", alias);
						// Removing through the iterator is what allows dropping the alias mid-loop
						// without a ConcurrentModificationException.
						verified.remove();
					}
					else {
						Logger2.warn("Verification failed for cert: %s", alias);
					}
				}
				// Certificate could not be read or is outside its validity period
				catch (Exception e) {
					Logger2.warn("Validity Check failed for cert: %s", e, alias);
				}
				finally {
					// Runs for every alias, pass or fail, and records each readable certificate
					// with its verification outcome while telemetry is on.
					TelemetryCollector.init(this.appContext);
					if (TelemetryCollector.isEnabled() && ourcert != null) {
						try {
							final ArrayList<byte[]> encodedCerts = new ArrayList<>();
							encodedCerts.add(ourcert.getEncoded());
							this.certificates.add(new MonitorConfig(encodedCerts, verif));
						} catch (CertificateEncodingException ex) {
							Logger2.error("Certificate encoding exception", ex);
						}
					}
				}
			}

			this.extra = this.certificates;
			// An empty list here means every user certificate verified against some system key.
			if (list.isEmpty()) {
				this.status.setStatus(ResultClass.NEGATIVE, "User certificate(s) found, but they are not untrusted");
			}
			else {
				this.status.setStatus(ResultClass.POSITIVE, "Untrusted certificate(s) found");
				// The payload is the list of aliases that failed verification.
				this.status.payload = list;
			}
		}
	}

	@Override
	public final void performScan() {
		try {
			// AndroidCAStore names entries with "system:" and "user:" prefixes, and load(null,
			// null) must be called before its aliases can be read.
			final KeyStore instance = KeyStore.getInstance("AndroidCAStore");
			if (instance == null) {
				this.status.setStatus(ResultClass.NEGATIVE, "Untrusted certificates are not found");
			} else {
				instance.load(null, null);
				final Enumeration<String> aliases = instance.aliases();
				final ArrayList<String> verifyCertificate = new ArrayList<>();
				final HashSet<PublicKey> set = new HashSet<>();
				final PrefsStore prefsStore = PrefsStore.getInstance(this.appContext);
				// Boolean.valueOf ignores case, so any stored value other than "true" turns
				// collection off.
				boolean firstCertCollect = Boolean.valueOf(prefsStore.getString("first_ca_cert_collect", "true"));
				while (aliases.hasMoreElements()) {
					final String alias = aliases.nextElement();
					if (alias != null && alias.length() != 0) {
						final X509Certificate x509Certificate = (X509Certificate) instance.getCertificate(alias);
						final String subjectName = x509Certificate.getSubjectX500Principal().getName("RFC2253");
						final String issuerName = x509Certificate.getIssuerX500Principal().getName("RFC2253");
						Logger2.info("%s:%s:%s", alias, subjectName, issuerName);
						// Aliases with neither prefix are skipped; only "user:" aliases reach the
						// verification list.
						if (!alias.toLowerCase().startsWith("user:")) {
							if (alias.toLowerCase().startsWith("system:")) {
								set.add(x509Certificate.getPublicKey());
								TelemetryCollector.init(this.appContext);
								if (!TelemetryCollector.isEnabled()) {
									continue;
								}
								if (!firstCertCollect) {
									continue;
								}
								String fp = fingerprint(x509Certificate);
								if (fp == null || KnownSystemCertificates.knownFingerprints.containsKey(fp)) {
									continue;
								}
								// Collect system CA certs whose fingerprint is not known
								Logger2.debug("%s: unknown System installed CA cert, thus collect it.", x509Certificate.getIssuerDN().getName());
								List<byte[]> encodedCerts = Arrays.asList(x509Certificate.getEncoded());
								MonitorConfig monitorConfig = new MonitorConfig(encodedCerts);
								certificates.add(monitorConfig);
								// Set flag to false
								prefsStore.putString("first_ca_cert_collect", "false");
								continue;
							}
							continue;
						}
						verifyCertificate.add(alias);
					}
				}
				this.verifyCertificates(instance, verifyCertificate, set);
			}
		}
		// Runtime exceptions are not reported as a failed check
		catch (RuntimeException ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger2.error("Unable to verify Untrusted certificate", ex);
			this.status.setError(2, "Untrusted certificates presence check failed");
		}
	}

	@Override
	public final boolean isSupported() {
		return true;
	}
}
