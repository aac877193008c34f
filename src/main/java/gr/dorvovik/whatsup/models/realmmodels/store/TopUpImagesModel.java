package gr.dorvovik.whatsup.models.realmmodels.store;

import io.realm.RealmObject;

/**
 * The images a top-up package shows in the recharge list: an animated reload image, a still reload
 * image and a box image (each optional).
 */
public class TopUpImagesModel extends RealmObject {

    private String reloadGifPath;
    private String reloadImagePath;
    private String boxImagePath;

    public String getReloadGifPath() {
        return reloadGifPath;
    }

    public String getReloadImagePath() {
        return reloadImagePath;
    }

    public String getBoxImagePath() {
        return boxImagePath;
    }
}
