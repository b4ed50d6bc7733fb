package unnamed;

import com.syteno.stencil.app.GlobalConfig;
import com.tuya.smart.mistbase.bean.PageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The app's configuration, read once from the asset app_config.json: the style and the template of each page. */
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

    /** The same as getConfig. */
    public AppConfig getAppConfig() {
        return getConfig();
    }

    /** The same as getConfig. */
    public AppConfig getCurrentStyle() {
        return getConfig();
    }

    /** True when the config sets "customStyle": its pages (such as the personal centre) are templates. */
    public boolean isCustomStyle() {
        return getConfig().customStyle;
    }

    /** The personal centre's template page, or null. */
    public PageBean getCurrentPage() {
        return getConfig().getPage("personalCenter");
    }

    public static class AppConfig {
        private final String styleName;
        private final JSONObject pages;
        private final boolean googleComment;
        private final boolean googleCommentPilot;
        private final boolean customStyle;

        AppConfig(JSONObject json) {
            styleName = json.optString("styleName", "style0");
            customStyle = json.optBoolean("customStyle", false);
            pages = json.optJSONObject("pages") != null ? json.optJSONObject("pages") : new JSONObject();
            googleComment = json.optBoolean("googleComment");
            googleCommentPilot = json.optBoolean("googleCommentPilot");
        }

        public String getStyleName() {
            return styleName;
        }

        /** The template page the config names under the key, or null. */
        public PageBean getPage(String key) {
            String name = pages.optString(key, null);
            return name == null ? null : new PageBean(name);
        }

        public PageBean getLogin() {
            return getPage("login");
        }

        public PageBean getRegister() {
            return getPage("register");
        }

        public PageBean getFoundPassword() {
            return getPage("foundPassword");
        }

        public PageBean getAccountInput() {
            return getPage("accountInput");
        }

        /** The store rating prompt is on. */
        public boolean isGoogleCommentEnabled() {
            return googleComment;
        }

        /** This app is in the rating prompt's pilot. */
        public boolean isGoogleCommentPilot() {
            return googleCommentPilot;
        }
    }
}
