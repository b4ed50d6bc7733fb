package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syteno.stencil.app.StencilApp;
import com.tuya.smart.personal.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The domains whose pages may use the app's JS objects and load in its web pages: the app's own
 * (resource domain_white_list) and the ones the cloud sends (cached under a preferences key), each
 * with its subdomains. headers go with every page load.
 */
public class DomainWhiteListUtil {
    public static final Map<String, String> headers = new HashMap<>();

    private static final Set<String> sCloudDomains = new LinkedHashSet<>();

    /** Reads the cached cloud list (comma separated) from the preferences file and key. */
    public static void updateWhiteList(Context context, String preferencesName, String key) {
        String list = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(key, null);
        synchronized (sCloudDomains) {
            sCloudDomains.clear();
            if (!TextUtils.isEmpty(list)) {
                for (String domain : list.split(",")) {
                    if (!TextUtils.isEmpty(domain.trim())) {
                        sCloudDomains.add(domain.trim());
                    }
                }
            }
        }
    }

    public static boolean isInWhiteList(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        Set<String> domains = new LinkedHashSet<>(Arrays.asList(StencilApp.context.getResources().getStringArray(R.array.domain_white_list)));
        synchronized (sCloudDomains) {
            domains.addAll(sCloudDomains);
        }
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
