/*
 * Holds no members, and the private constructor prevents instantiation.
 */
package com.calverex.smart.googlelogin;

public final class SocialGoogleLoginRouter {

    private SocialGoogleLoginRouter() {}
}
