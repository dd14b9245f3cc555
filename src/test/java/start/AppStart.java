/*
 * Opens the app against the local backend, prints the main screen's description and writes its
 * screenshot as a PNG. The backend is stopped in finally even if opening or drawing throws. NATIVE
 * graphics mode makes the drawing real, and the qualifiers fix the screen size the picture is
 * taken at.
 */
package start;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.BackendServer;
import testhost.MediaHost;

/**
 * The start command (README): not part of the test run. Opens the app on its main screen, prints
 * what the screen shows and saves it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaHost.Scanner.class, qualifiers = "w411dp-h820dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer backend = AppStarter.startBackend();
        try {
            MainActivity main = AppStarter.openApp();
            System.out.print(AppStarter.describe(main));
            File png = new File("target/app-start.png");
            AppStarter.savePng(main, png);
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
