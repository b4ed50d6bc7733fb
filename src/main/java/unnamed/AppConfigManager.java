package unnamed;

import com.syteno.stencil.app.GlobalConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The app's configuration, read once from the asset app_config.json. */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private AppConfig config;

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized AppConfig getConfig() {
        if (config == null) {
            try (InputStream in = GlobalConfig.getContext().getAssets().open("app_config.json")) {
                config = new AppConfig(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("app_config.json", e);
            }
        }
        return config;
    }

    public static class AppConfig {
        private final String styleName;

        AppConfig(JSONObject json) {
            styleName = json.optString("styleName", "style0");
        }

        public String getStyleName() {
            return styleName;
        }
    }
}
