package testsupport;

import com.solnevik.api.config.UrlConfig;
import com.solnevik.dungeonhero.GameSettings;

import gameserver.GameServer;

import org.junit.rules.ExternalResource;

/** Starts the game server stand-in on loopback and points the settings and UrlConfig at it. */
public class Server extends ExternalResource {
    public String base;

    @Override
    protected void before() throws Throwable {
        base = GameServer.start(GameSettings.GAME_ID, GameSettings.GAME_SECRET);
        GameSettings.API_ROOT = base;
        GameSettings.LOG_ROOT = base;
        GameSettings.CHECK_PARAMETER_URL = base + "/CheckParameter";
        GameSettings.NETWORK_TIME_URL = base + "/time";
        GameSettings.PURCHASE_VERIFY_URL = base + "/verify";
    }

    /** For the SDK alone: after ApiManager.init, which sets URL_ROOT from its debug flag. */
    public void pointApi() {
        UrlConfig.URL_ROOT = base;
        UrlConfig.LOG_ROOT = base;
        UrlConfig.CHECK_PARAMETER_URL = base + "/CheckParameter";
    }

    @Override
    protected void after() {
        GameServer.stop();
    }
}
