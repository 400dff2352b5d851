/*
 * Authenticates guard and signature file pairs found in a directory through a PackageVerifier,
 * then checks package files against them, reporting each result as an int status where 0 is
 * success. The constructor builds the verifier. init loads a built-in root certificate and signer
 * restrictions. loadFromDirectory loads each .grd file that has a same-named .sig file.
 * verifyPackage then checks a package and keeps the string the verifier returns. The flags
 * securityOff, initialized and guardLoaded are shared by all methods: with security off, every
 * check returns 0 without touching the verifier, and verifyPackage returns 232 until a guard pair
 * has loaded.
 */
package liveupdate.security;

import app.logging.Logger2;
import app.guard.CertFieldException;
import app.guard.CertLoadException;
import app.guard.CertStateException;
import app.guard.CertAnchorRegistry;
import app.guard.BaseVerifyException;
import app.guard.PackageVerifier;
import app.guard.CertWarningException;
import app.guard.SignerException;

import java.io.File;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Locale;

public final class LiveUpdateSecurity
{
    private String verifiedProduct = null;
    private PackageVerifier verifier = null;
    private boolean securityOff = false;
    private boolean initialized = false;
    /**
     * Becomes true once any guard pair loads and stays true when later pairs fail; only
     * unloadGuards resets it.
     */
    private boolean guardLoaded = false;

    /**
     * If either exception is caught, verifier stays null, and loadGuardSigPair and
     * loadFromDirectory then return 233.
     */
    public LiveUpdateSecurity()
    {
        try
        {
            this.verifier = new PackageVerifier();
        }
        catch (SignerException ex)
        {
            Logger2.error("LUSecurity", "LUSecurity() - Exception while create GfsVerify object: " + ex.toString());
            this.verifier = null;
        }
        catch (CertLoadException ex7)
        {
            Logger2.error("LUSecurity", "LUSecurity() - Exception while create GfsVerify object: " + ex7.toString());
            this.verifier = null;
        }
    }

    /**
     * Returns 0 when the pair loads, 233 when there is no verifier, and 234 when the verifier
     * rejects the pair; only a successful load sets guardLoaded.
     */
    private int loadGuardSigPair(File inputGrdFile, File inputSigFile)
    {
        if (this.securityOff)
        {
            Logger2.debug("LUSecurity", "loadGuardSigPair(File, File) - Security turned off. Return SUCCESS");
            return 0;
        }
        else if (this.verifier == null)
        {
            Logger2.debug("LUSecurity", "loadGuardSigPair(File, File) - Empty GfsVerify object.");
            return 233;
        }
        else
        {
            try
            {
                Logger2.debug("LUSecurity", "loadGuardSigPair(File, File) - Loading Guard files...");
                this.verifier.addPackage(inputGrdFile.getAbsolutePath(), inputSigFile.getAbsolutePath());
                this.guardLoaded = true;
                return 0;
            }
            catch (BaseVerifyException ex)
            {
                Logger2.error("LUSecurity", "loadGuardSigPair(File, File) - Guard files Authentication failure: " + ex.getMessage());
                return 234;
            }
        }
    }

    public int loadFromDirectory(File baseDir)
    {
        if (this.securityOff)
        {
            Logger2.debug("LUSecurity", "loadFromDirectory(File) - Security turned off. Return SUCCESS");
            return 0;
        }
        else if (this.verifier == null)
        {
            Logger2.debug("LUSecurity", "loadFromDirectory(File) - Empty GfsVerify object.");
            return 233;
        }
        else
        {
            int loadGrdRet = 0;

            // init runs here only once it has never succeeded. A failed init leaves initialized
            // false, so the next call retries it.
            if (!this.initialized)
            {
                loadGrdRet = init();

                if (loadGrdRet != 0)
                {
                    return loadGrdRet;
                }
            }

            String[] files = baseDir.list();

            // The name is lowercased only for the suffix test and to build the .sig name; the
            // original names are passed on, so "Core.GRD" looks for "core.sig" and matches
            // "CORE.SIG" through equalsIgnoreCase.
            for (int i = 0; i < files.length; ++i)
            {
                String fname = files[i].toLowerCase(Locale.US);

                if (fname.endsWith(".grd"))
                {
                    fname = fname.substring(0, fname.lastIndexOf(".grd")).concat(".sig");
                    boolean foundGuard = false;

                    // Every name is compared, so names that differ only in case can each match and
                    // be loaded; a .grd with no matching .sig is only logged and leaves loadGrdRet
                    // unchanged.
                    for (int j = 0; j < files.length; ++j)
                    {
                        if (files[j].equalsIgnoreCase(fname))
                        {
                            loadGrdRet = loadGuardSigPair(new File(baseDir, files[i]), new File(baseDir, files[j]));

                            if (loadGrdRet != 0)
                            {
                                Logger2.debug("LUSecurity", "loadFromDirectory(File) - Failed to authenticate grd: " + files[i]);
                            }

                            foundGuard = true;
                        }
                    }

                    if (!foundGuard)
                    {
                        Logger2.debug("LUSecurity", "loadFromDirectory(File) - Failed to authenticate grd: " + files[i]);
                    }
                }
            }

            // The value returned is the status of the last pair attempted: if a later pair fails
            // after an earlier one loaded, the method returns 234 even though guardLoaded is true.
            if (this.guardLoaded)
            {
                return loadGrdRet;
            }
            else
            {
                Logger2.debug("LUSecurity", "loadFromDirectory(File) - No valid Guard file loaded.");
                return 232;
            }
        }
    }

    /**
     * The parameter means checking is on: setSecurityOff(false) sets securityOff and bypasses all
     * checks, and setSecurityOff(true) re-enables them.
     */
    public void setSecurityOff(boolean gfsOn)
    {
        this.securityOff = !gfsOn;
    }

    /**
     * Returns 0 on success, 232 when no guard is loaded, 235 for CertStateException or
     * CertWarningException, 236 for CertFieldException and 233 for SignerException;
     * verifiedProduct changes only on success.
     */
    public int verifyPackage(File inputPackageFile)
    {
        if (this.securityOff)
        {
            Logger2.debug("LUSecurity", "verifyPackage(File) - Security turned off. Return SUCCESS");
            return 0;
        }
        else if (!this.guardLoaded)
        {
            Logger2.debug("LUSecurity", "verifyPackage(File) - No valid Guard files loaded.");
            return 232;
        }
        else
        {
            try
            {
                Logger2.debug("LUSecurity", "verifyPackage(File) - Verifying Package...");
                this.verifiedProduct = this.verifier.verifyPackage(inputPackageFile.getAbsolutePath());
                return 0;
            }
            catch (CertStateException ex)
            {
                Logger2.error("LUSecurity", "verifyPackage(File) - Package not trusted: " + ex.getMessage());
                return 235;
            }
            catch (CertFieldException ex1)
            {
                Logger2.error("LUSecurity", "verifyPackage(File) - Package expired: " + ex1.getMessage());
                return 236;
            }
            catch (CertWarningException ex2)
            {
                Logger2.error("LUSecurity", "verifyPackage(File) - Package IO Error: " + ex2.getMessage());
                return 235;
            }
            catch (SignerException ex3)
            {
                Logger2.error("LUSecurity", "verifyPackage(File) - General security lib error: " + ex3.getMessage());
                return 233;
            }
        }
    }

    /**
     * initialized is not reset, so the root certificate and restrictions stay in place and the
     * next loadFromDirectory skips init and only reloads guard pairs.
     */
    public void unloadGuards()
    {
        if (this.verifier != null)
        {
            this.verifier.clearPackages();
            this.guardLoaded = false;
        }
    }

    public int init()
    {
        // initialized is set even when checking is off, so a later loadFromDirectory skips init.
        if (this.securityOff)
        {
            Logger2.debug("LUSecurity", "init() - Security turned off. Return SUCCESS");
            this.initialized = true;
            return 0;
        }
        else
        {
            try
            {
                Logger2.debug("LUSecurity", "init() - Loading Root Cert...");
                // The root certificate is added before the restrictions are set, and initialized
                // is set only after both steps succeed.
                this.verifier.addSignature(RootCertificate.certificateBytes);
                Logger2.debug("LUSecurity", "init() - Setting up Cert Restrictions...");
                CertAnchorRegistry restrictions = new CertAnchorRegistry();

                // Only certificates matching this group name are accepted as signers of guard
                // files and packages.
                restrictions.addSymantecCertificates("Product Group - LiveUpdate");
                this.verifier.setRestrictions(restrictions);
                this.initialized = true;
            }
            catch (BaseVerifyException ex)
            {
                Logger2.error("LUSecurity", "init() - Exception while loading Root Cert: " + ex.getMessage());
            }
            catch (CertificateException ex3)
            {
                Logger2.error("LUSecurity", "init() - Exception while loading Root Cert: " + ex3.getMessage());
            }
            catch (NoSuchProviderException ex5)
            {
                Logger2.error("LUSecurity", "init() - Exception while loading Root Cert: " + ex5.getMessage());
            }

            // Each caught exception leaves initialized false and yields 237; because this method
            // never clears the flag, a failing call after an earlier success still returns 0.
            if (!this.initialized)
            {
                return 237;
            }

            return 0;
        }
    }
}
