/*
 * Copies a file from the app's bundled assets into its internal files directory, treating each
 * target key as a relative path under Context.getFilesDir(). getFile and getFilePath only build
 * that path, while copyAsset also creates missing parent directories and streams the bytes.
 */
package app.resources;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger;

public class AssetCopier {

    private Context context;

  public AssetCopier(Context context) {

        this.context = context;
    }

    /**
     * A key such as fonts/a.ttf first gets filesDir/fonts created; an IOException is only logged,
     * so the caller sees no failure and a partly written target file may remain.
     */
    public void copyAsset(String sourceKey, String targetKey) {
        File file = getFile(targetKey);

        file.getParentFile().mkdirs();

        try (InputStream inputStream = context.getAssets().open(sourceKey);
             OutputStream outputStream = new FileOutputStream(file)) {

            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();

            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            Logger.log("Failed to copy " + sourceKey + " from assets to " + file + ".");
        }
    }

    public String getFilePath(String targetKey) {
        return getFile(targetKey).getAbsolutePath();
    }

    public File getFile(String key) {
        File rootDir = context.getFilesDir();
        return new File(rootDir, key);
    }
}
