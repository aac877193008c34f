package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Activation in a web page.
 */
public class WebViewMethodModel extends RealmObject {

    private String url;
    private boolean openExternalBrowser;

    /** The page opens in the device's browser instead of the in-app web view. */
    public boolean getOpenExternalBrowser() {
        return openExternalBrowser;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
