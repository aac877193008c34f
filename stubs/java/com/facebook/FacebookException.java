// Stand-in for the Facebook SDK's FacebookException (see AccessToken.java beside it).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
