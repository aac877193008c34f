package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.BringAFriendModel;
import java.util.ArrayList;

/**
 * The mapped answer of the get bring a friend status call (status and id come from BaseResponse).
 */
public class GetBringAFriendStatusResponse extends BaseResponse {

    private ArrayList<BringAFriendModel> friends = new ArrayList<>();

    public ArrayList<BringAFriendModel> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<BringAFriendModel> friends) {
        this.friends = friends;
    }
}
