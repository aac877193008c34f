// Stand-in for the Facebook SDK's HttpMethod (see AccessToken.java beside it).
package com.facebook;

public enum HttpMethod {
    POST
}
