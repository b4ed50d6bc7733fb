/*
 * Registers a router provider under the key "SplashProvider" whose action handling only defers to
 * the base Provider.
 */
package com.tuya.smart.splash;

import com.tuya.smart.router.Provider;

import unnamed.ActionParams;

public class SplashProvider extends Provider {


    @Override
    public String getKey() {
        return "SplashProvider";
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        super.invokeAction(actionParams);
    }

}
