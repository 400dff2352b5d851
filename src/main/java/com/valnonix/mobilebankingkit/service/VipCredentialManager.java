/*
 * Manages a push credential kept in the local CredentialVault and its registration with the server
 * through VipApi. provisionCredential completes at once if the vault already holds a
 * PushCredential. Otherwise it fetches an activation code, provisions a credential with it,
 * registers that credential's id on the server, stores it in the vault, and then computes a device
 * fingerprint on a background thread into SecurePreferences. fetchPermissionRequest records the
 * retrieved push request and its credential in two fields, and sendApprovalResponse answers from
 * those fields, so it does nothing until a fetch has succeeded. Network calls return Rx types that
 * run on io and deliver on the main thread.
 */
package com.valnonix.mobilebankingkit.service;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;

import app.crypto2.CredentialVault;
import app.data.FeatureToggles;
import app.security.prefs.SecurePreferences;
import status.CredentialType;
import app.ui.widgets.ErrorPresenter;

import com.valnonix.mobilebankingkit.BankingApplication;
import com.valnonix.mobilebankingkit.api.VipApi;
import com.valnonix.mobilebankingkit.api.request.vip.AddCredentialRequest;
import com.valnonix.mobilebankingkit.api.request.vip.DeregisterCredentialRequest;
import com.valnonix.mobilebankingkit.api.request.vip.RenameCredentialRequest;
import com.valnonix.mobilebankingkit.api.request.vip.UserCredentialsResponse;
import com.valnonix.mobilebankingkit.api.request.vip.VipDevicePollRequest;
import com.valnonix.mobilebankingkit.api.response.vip.DevicePollResponse;
import com.valnonix.mobilebankingkit.api.response.vip.VipGetActivationCodeResponse;
import com.valnonix.mobilebankingkit.model.vip.VipCredential;

import app.push2.Credential;
import app.push2.CredentialProvisioner;
import app.push2.PushCredential;
import app.push2.ResponseCallback;
import app.push2.ServiceUrls;
import app.push2.VipException;

import devicecheck.DeviceCheckException;
import devicecheck.DeviceFingerprint;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VipCredentialManager {

    /**
     * JSON of the latest push request returned by retrievePushRequests; sendApprovalResponse
     * passes it back when answering. It stays null until a fetch returns a non-null object and is
     * replaced on each later one.
     */
    private JSONObject pendingPermission;
    /** The credential that fetched pendingPermission; it holds the device scan that the request started. */
    private PushCredential pendingCredential;

    /**
     * Invoked only after a successful fetch with a non-null request, with a title and a message
     * that fall back to defaults when the keys are absent.
     */
    public interface VipPermissionCallback {
        void onPermissionRequest(String title, String displayMessage);
    }

    private BankingApplication app;
    private SecurePreferences settings;
    private VipApi vipApi;
    private CredentialVault vault;

    /**
     * ServiceUrls fields are static, so constructing any instance rewrites the service addresses
     * for all code that reads them.
     */
    VipCredentialManager(BankingApplication app, SecurePreferences settings, VipApi vipApi) {
        this.app = app;
        this.settings = settings;
        this.vipApi = vipApi;
        this.vault = CredentialVault.getInstance(app);
        // The credential service's addresses come from the app's settings.
        String vipUrl = FeatureToggles.getInstance().getVipServiceUrl();
        // The suffixes are appended directly with no separator, so the configured base URL must
        // already end with its own path separator.
        ServiceUrls.provisionUrl = vipUrl + "prov";
        ServiceUrls.managementUrl = vipUrl + "mgmt";
        ServiceUrls.retrieveMessageUrl = vipUrl + "vipuserservices/messaging/resources/v1/MobilePush/Retrieve";
        ServiceUrls.updateResponseUrl = vipUrl + "vipuserservices/messaging/resources/v1/MobilePush/UpdateResponse";
    }

    /**
     * Emits only the code string from the response; the vault never sees it, and it is passed to
     * provisioning as the one-time password.
     */
    private Single<String> fetchActivationCode() {
        return vipApi.activationCode()
                .map(VipGetActivationCodeResponse::getCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Provisions a credential labelled "VSDA" with the activation code. The asynchronous result is
     * routed to handleVipResult, while a VipException thrown synchronously fails the emitter
     * straight away.
     */
    private void requestVsdaAuthentication(CompletableEmitter emitter, String otp) {
        try {
            CredentialProvisioner.provisionAuthSign(
                    BankingApplication.Companion.getContext(),
                    (error, credential) -> handleVipResult(emitter, error, credential),
                    otp,
                    "VSDA"
            );
        } catch (VipException e) {
            Logger2.logError(e);
            emitter.onError(e);
        }
    }

    /**
     * A provisioning error fails the emitter. A PushCredential is first registered with the server
     * as STANDARD_OTP; because coeff and iidx are null, submitAddCredential takes the auto-add
     * endpoint.
     */
    private void handleVipResult(CompletableEmitter emitter, VipException error, Credential credential) {
        if (error != null) {
            Logger2.logError(error);
            emitter.onError(error);
            return;
        }

        if (credential instanceof PushCredential) {
            PushCredential pushCredential = (PushCredential) credential;
            // Registration comes before storing, so the vault only receives a credential after the
            // server has accepted its id; if registration fails, the emitter gets that error and
            // nothing is stored.
            submitAddCredential(
                    pushCredential.getCredentialId(),
                    CredentialType.STANDARD_OTP,
                    null,
                    null
            ).subscribe(
                    () -> storeAndComplete(pushCredential, emitter),
                    emitter::onError
            );
        }

    }

    /**
     * A vault write failure is only logged inside storeCredentialInVault, so the emitter completes
     * even when the credential was not stored.
     */
    private void storeAndComplete(PushCredential pushCredential, CompletableEmitter emitter) {
        storeCredentialInVault(pushCredential);
        emitter.onComplete();
    }

    /**
     * addEntries takes a list, so the single credential is wrapped. The fingerprint is computed
     * only when the add did not throw.
     */
    private void storeCredentialInVault(PushCredential pushCredential) {
        try {
            ArrayList<Credential> credentials = new ArrayList<>();
            credentials.add(pushCredential);
            vault.addEntries(credentials);
            Logger2.info("Credential successfully stored in vault.");
            computeDeviceFingerprint();
        } catch (VipException e) {
            Logger2.logError(e);
        }
    }

    /**
     * Makes provisioning idempotent: any PushCredential already in the vault ends the flow without
     * contacting the server.
     */
    private void ensureCredentialProvisioned(CompletableEmitter emitter) {
        if (hasCredential()) {
            emitter.onComplete();
        } else {
            fetchActivationCode()
                    .subscribe(
                        otp -> requestVsdaAuthentication(emitter, otp),
                        error ->  {
                            Logger2.logError(error);
                            error.printStackTrace();
                            emitter.onError(error);
                        }
                    );
        }
    }

    /**
     * Maps a null credential list to an empty one, so subscribers never receive null.
     */
    private List<VipCredential> toCredentialList(UserCredentialsResponse response) {
        if (response.getCredentials() != null) {
            return response.getCredentials();
        } else {
            return new ArrayList<>();
        }
    }

    public Completable renameCredential(RenameCredentialRequest request) {
        return vipApi.renameCredential(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * iidx alone picks the endpoint. When it is null or empty, the auto-add call is used and coeff
     * is dropped as well; for example, coeff "x" with iidx "" sends null for both. Otherwise both
     * values go to addCredential.
     */
    private Completable submitAddCredential(String credentialId, CredentialType kind, String coeff, String iidx) {
        if (iidx == null || iidx.isEmpty()) {
            AddCredentialRequest request = new AddCredentialRequest(credentialId, kind, null, null);
            return vipApi.autoAddCredential(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            AddCredentialRequest request = new AddCredentialRequest(credentialId, kind, coeff, iidx);
            return vipApi.addCredential(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Completable.create is lazy: nothing runs until subscription, and each subscription re-checks
     * the vault and may start a new provisioning.
     */
    public Completable provisionCredential() {
        return Completable.create(this::ensureCredentialProvisioned);
    }



    /**
     * Answers the request stored by the last successful fetchPermissionRequest, using the
     * credential that fetched it; it is a no-op before then. Both success and failure are shown
     * through ErrorPresenter.
     */
    public void sendApprovalResponse(boolean approved) {
        PushCredential pushCredential = pendingCredential;
        if (pushCredential != null) {
            ErrorPresenter presenter = new ErrorPresenter();
            try {
                pushCredential.handlePushRequest(BankingApplication.Companion.getContext(), new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        String message = approved ? "Approval sent successfully." : "Denial sent successfully.";
                        presenter.showError(message);
                    }

                    @Override
                    public void onError(VipException e) {
                        presenter.showError("Failed to send response.");
                    }
                }, pendingPermission, approved);

            } catch (VipException e) {
                presenter.showError("Failed to send response.");
                Logger2.logError(e);
            }
        }
    }

    public void clearVaultCredentials() {
        try {
            // Entries are removed one by one by credential id inside a single try, so an exception
            // on one removal skips all the entries after it.
            ArrayList<Credential> credentials = vault.getEntries(null);
            if (credentials != null) {
                for (Credential credential : credentials) {
                    vault.removeEntry(credential.getCredentialId());
                }
            }
        } catch (VipException e) {
            Logger2.logError(e);
        }
    }

    public Completable deregisterCredential(DeregisterCredentialRequest request) {
        return vipApi.deregisterCredential(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on a plain new Thread, so the caller returns at once and the stored value appears
     * later. Inside the thread it waits one second, computes the fingerprint, and writes it under
     * the SYMANTEC_FINGERPRINT key.
     */
    public void computeDeviceFingerprint() {
        new Thread() {
            @Override
            public void run() {
                try {
                    try {
                        // An interruption is swallowed, so the fingerprint is still computed, just
                        // without the full delay.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) { }
                    String fp = new DeviceFingerprint().compute(app, "602B");
                    Logger2.info("Device fingerprint computed.");
                    settings.putString(SecurePreferences.PrefKey.SYMANTEC_FINGERPRINT, fp);
                } catch (DeviceCheckException e) {
                    Logger2.logError(e);
                }
            }
        }.start();
    }

    /**
     * Returns the first PushCredential among the vault entries. It returns null when there is none
     * or when reading the vault throws.
     */
    public PushCredential getPushCredential() {
        try {
            ArrayList<Credential> credentials = vault.getEntries(null);
            if (credentials != null) {
                for (Credential credential : credentials) {
                    if (credential instanceof PushCredential) {
                        return (PushCredential) credential;
                    }
                }
            }
        } catch (VipException e) {
            Logger2.logError(e);
        }
        return null;
    }

    /**
     * Reads the vault twice, once in hasCredential and again in getPushCredential; it returns null
     * when no push credential exists.
     */
    public String getCredentialId() {
        if (hasCredential()) {
            return getPushCredential().getCredentialId();
        } else {
            return null;
        }
    }

    /**
     * Lists the user's credentials from the server, with a missing list delivered as empty.
     */
    public Single<List<VipCredential>> fetchUserCredentials() {
        return vipApi.userCredentials()
                .map(this::toCredentialList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Decrypts the value that computeDeviceFingerprint writes, so it reflects the last fingerprint
     * computed after a successful vault store.
     */
    public String getDeviceFingerprint() {
        return settings.getDecryptedString(SecurePreferences.PrefKey.SYMANTEC_FINGERPRINT);
    }

    /**
     * Unlike the other calls this returns an Observable, so the poll response for the registration
     * id may be delivered as a stream rather than a single value.
     */
    public Observable<DevicePollResponse> pollPushRegistration(String registrationId) {
        VipDevicePollRequest request = new VipDevicePollRequest(registrationId);
        return vipApi.getPushRegStatus(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null both when no push credential is stored and when generation throws, so callers
     * cannot tell the two cases apart.
     */
    public String generateOtp() {
        PushCredential pushCredential = getPushCredential();
        if (pushCredential == null) {
            return null;
        }

        try {
            return pushCredential.generateOtp(BankingApplication.Companion.getContext());
        } catch (VipException e) {
            Logger2.logError(e);
            return null;
        }
    }

    /**
     * Does nothing without a stored push credential. Retrieval errors are only logged, so the
     * callback fires only on success with a non-null request.
     */
    public void fetchPermissionRequest(VipPermissionCallback callback) {
        PushCredential pushCredential = getPushCredential();
        if (pushCredential != null) {
            try {
                pushCredential.retrievePushRequests(BankingApplication.Companion.getContext(), new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            // Both fields are set together, so sendApprovalResponse answers with
                            // the same credential that fetched this request.
                            pendingPermission = jsonObject;
                            pendingCredential = pushCredential;
                            String title = jsonObject.optString("title", "Permission Required");
                            String displayMessage = jsonObject.optString("displayMessage", "No message was provided.");
                            callback.onPermissionRequest(title, displayMessage);
                        }
                    }

                    @Override
                    public void onError(VipException e) {
                        Logger2.logError(e);
                    }
                }, null);
            } catch (VipException e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * Scans the vault on every call; nothing is cached.
     */
    public boolean hasCredential() {
        return (getPushCredential() != null);
    }

    /**
     * True only when the vault returns a non-empty list for the given value; a VipException or a
     * null list gives false.
     */
    public boolean hasCredentialsFor(String otp) {
        try {
            List<Credential> credentials = vault.getEntries(otp);
            return (credentials != null) && (!credentials.isEmpty());
        } catch (VipException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lower-cases the message with the default locale, then checks for either word when the
     * approval toggle is on. For example, "Please Approve login" gives true, but "authorize" spelt
     * with a z gives false. A null message gives false, so the boxed result is never null here.
     */
    public Boolean isApprovalAction(String message) {
        return (FeatureToggles.Companion.getInstance().isApprovalEnabled() && (message != null) &&
                        (message.toLowerCase().contains("authorise") ||
                        message.toLowerCase().contains("approve")));
    }
}
