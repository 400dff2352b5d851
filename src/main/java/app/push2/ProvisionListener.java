package app.push2;

/***
 * Receives either the error or the resulting credential.
 */
public interface ProvisionListener {
    /**
     * Either argument may be null, depending on whether provisioning failed.
     */
    void onComplete(VipException exception, Credential credential);
}
