/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.tuya.smart.sociallogin;

public interface GoogleLoginCallBack {

}
