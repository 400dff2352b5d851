/*
 * Synchronized string map of job parameters in which setting an existing key adds to its value
 * rather than overwriting it; getParameter returns null for keys never set.
 */
package app.devicehealth;

import java.util.HashMap;
import java.util.Map;

import app.classifier.JobParameters;

public class ScanParameters implements JobParameters {
    private Map parameters = new HashMap();

    @Override
    public synchronized String getParameter(String key) {
        return (String) parameters.get(key);
    }

    // a repeated key appends the new value, separated by a space; null removes the key
    @Override
    public synchronized void setParameter(String key, String value) {
        if (value == null) {
            this.parameters.remove(key);
            return;
        }
        // Values are trimmed and a blank one is ignored: setting "security" then " performance "
        // stores "security performance", and "  " changes nothing.
        String trimmed = value.trim();
        if (trimmed.length() != 0) {
            String existing = (String) this.parameters.get(key);
            this.parameters.put(key, existing != null ? existing + " " + trimmed : trimmed);
        }
    }
}
