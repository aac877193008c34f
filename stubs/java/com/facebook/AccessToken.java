// Stand-in for the Facebook SDK's AccessToken (com.facebook:facebook-core), because the app's
// Facebook sharing needs Facebook's servers and a registered app id, which can't be had here.
// Nothing signs in to Facebook, so no token is ever made; the type lets requests name one.
package com.facebook;

public final class AccessToken {
}
