/*
 * Opens an APK archive and counts only the manifest, classes.dex, resources.arsc and names under
 * META-INF as signature entries.
 */
package app.messages;

import apk.archive.ApkFile;

import java.io.File;
import java.io.IOException;

public final class SignedApkZipFile extends ApkFile {
    public SignedApkZipFile(File file) throws IOException {
        super(file);
    }

    @Override
    public final boolean isSignatureEntry(String entryName) {
        // Names are matched exactly and case-sensitively, so classes2.dex is excluded, while any
        // name beginning with META-INF is included.
        return entryName.equals("AndroidManifest.xml") || entryName.equals("classes.dex") || entryName.equals("resources.arsc") || entryName.startsWith("META-INF");
    }
}
