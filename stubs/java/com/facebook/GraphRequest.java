// Stand-in for the Facebook SDK's GraphRequest (see AccessToken.java beside it): it keeps what a
// Graph API request is made of; sending one needs Facebook's servers, so nothing here sends it.
package com.facebook;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** Told the outcome of a sent request. */
    public interface Callback {
    }

    /** A file or content part of a request, with its mime type. */
    public static class ParcelableResourceWithMimeType<R extends Parcelable> implements Parcelable {
        private final R resource;
        private final String mimeType;

        public ParcelableResourceWithMimeType(R resource, String mimeType) {
            this.resource = resource;
            this.mimeType = mimeType;
        }

        @Override
        public int describeContents() {
            return Parcelable.CONTENTS_FILE_DESCRIPTOR;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mimeType);
            dest.writeParcelable(resource, flags);
        }
    }
}
