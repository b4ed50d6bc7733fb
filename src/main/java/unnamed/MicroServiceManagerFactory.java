/*
 * Provides one shared instance of the older service-manager type whose lookups go to the newer
 * manager's registry, so code written against either type finds the same services.
 */
package unnamed;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.api.service.MicroServiceManager;

/** Hands out the older MicroServiceManager, answering from the one registry of the newer one. */
public class MicroServiceManagerFactory {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager() {
        @Override
        public void setEnableRedirect(boolean enableRedirect) {
        }

        @Override
        public <T extends MicroService> T findServiceByInterface(String interfaceName) {
            // The one-argument lookup forwards with autoCreate set to true.
            return findServiceByInterface(interfaceName, true);
        }

        @Override
        public <T extends MicroService> T findServiceByInterface(String interfaceName, boolean autoCreate) {
            return com.calverex.smart.api.service.MicroServiceManager.getInstance().findService(interfaceName, autoCreate);
        }
    };

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }
}
