import com.eldavo.thirdplatform.ThirdPlatform;
import com.solnevik.dungeonhero.AppActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Printed;
import testsupport.Server;

/**
 * Starts the app as Android does: Robolectric builds the launcher activity under the manifest's
 * application, and ThirdPlatform comes up initialised, with the game server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final Server server = new Server();
    @Rule
    public final Printed printed = new Printed();

    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        printed.waitFor("appOpenAdDidLoad");
        System.out.println("Started " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName()
                + "; device " + ThirdPlatform.getDeviceBrand() + " " + ThirdPlatform.getDeviceModel()
                + ", Android " + ThirdPlatform.getSystemVersion());
    }
}
