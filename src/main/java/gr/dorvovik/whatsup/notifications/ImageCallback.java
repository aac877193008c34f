package gr.dorvovik.whatsup.notifications;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/**
 * Receives the promo image of a push message: shows the notification with the image once it is
 * loaded, or the plain notification when it can't be loaded.
 */
class ImageCallback implements Target {

    /**
     * Picasso holds a target only weakly, so each one waiting for its image is kept here until
     * Picasso calls it back (on the main thread).
     */
    private static final Set<ImageCallback> loading = new HashSet<>();

    private final PromoResponseCallback callback;

    ImageCallback(PromoResponseCallback callback) {
        this.callback = callback;
        loading.add(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        loading.remove(this);
        AppFirebaseMessangingService.invokeShowNotificationWithImage(callback.outerService, callback.title, bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        loading.remove(this);
        AppFirebaseMessangingService.invokeShowSimpleNotification(callback.outerService, callback.title);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
