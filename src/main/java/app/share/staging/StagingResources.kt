/*
 * Builds Graph API POST requests that upload an image to the me/staging_resources edge.
 * uploadImage picks a path by Uri scheme: file Uris go through uploadImageFile, which opens the
 * file read-only, while content Uris are attached as they are. Both wrap the source with the
 * image/png MIME type under one "file" parameter. The requests are only built here; the caller
 * runs them and gets the response through the callback.
 */
package app.share.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility

object StagingResources {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImage(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // The path can be null, so a file Uri without one fails the first branch, is not a content
        // Uri either, and ends in the exception below.
        val imagePath = imageUri.path
        return when {
            Utility.isFileUri(imageUri) && imagePath != null -> {
                uploadImageFile(accessToken, File(imagePath), callback)
            }
            Utility.isContentUri(imageUri) -> {
                // The MIME type is always image/png, whatever the real format of the content is.
                val attachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
                val parameters = Bundle(1)
                parameters.putParcelable("file", attachment)
                GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
            }
            else -> {
                // This is an unchecked exception, separate from the declared
                // FileNotFoundException.
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImageFile(
        accessToken: AccessToken?,
        imageFile: File?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // This throws FileNotFoundException when the file can't be opened, before any request is
        // built.
        val fileDescriptor = ParcelFileDescriptor.open(imageFile, ParcelFileDescriptor.MODE_READ_ONLY)
        val attachment = GraphRequest.ParcelableResourceWithMimeType(fileDescriptor, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", attachment)
        return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
    }
}
