/*
 * Marker interface for the pairing help page view; it declares no methods.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IConfigHelpView {
}
