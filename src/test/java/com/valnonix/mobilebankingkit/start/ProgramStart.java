package com.valnonix.mobilebankingkit.start;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.backend.BackendServer;

/**
 * The start command (README): runs the program in its host as a user would. The backend stand-in
 * is started on this machine, the Application is created and the launcher intent (or the mbk://
 * link given as -Dlink=...) is sent; each screen that shows is printed and saved under
 * target/screens. Not a test: surefire runs it only when named with -Dtest=ProgramStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(8480);
        try {
            Application app = RuntimeEnvironment.getApplication();
            String link = System.getProperty("link", "");
            Intent intent = link.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            new ScreenWalker(new File("target/screens")).walk(intent, Integer.getInteger("screens", 6));
        } finally {
            server.stop();
        }
    }
}
