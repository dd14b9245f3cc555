/*
 * Opens the app through AppStarter, the same path the start command uses. It checks that the main
 * screen has three tabs, with "Download" selected at index 0 and "Gallery" at index 2, read from
 * describe's text. The full description is the failure message, so a failing run shows what was on
 * screen.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.ViewIds;
import stub.backend.BackendServer;
import testhost.MediaHost;

/** The launcher opens the main screen with its three tabs, as the start command does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaHost.Scanner.class)
public class LaunchTest {
    @Test
    public void launcherReachesTheMainScreenWithThreeTabs() throws Exception {
        BackendServer backend = AppStarter.startBackend();
        try {
            ActivityController<MainActivity> controller = AppStarter.openMainScreen();
            MainActivity main = controller.get();
            TabLayout tabs = main.findViewById(ViewIds.tabLayout);
            assertEquals(3, tabs.getTabCount());
            String screen = AppStarter.describe(main);
            assertTrue(screen, screen.contains("Tab 0: Download (selected)"));
            assertTrue(screen, screen.contains("Tab 2: Gallery"));
            // Runs the activity through destroy before finally stops the backend.
            controller.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }
}
