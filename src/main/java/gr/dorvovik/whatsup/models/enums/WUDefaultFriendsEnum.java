package gr.dorvovik.whatsup.models.enums;

/**
 * The app's own entries shown among the user's friends (not phone contacts).
 */
public enum WUDefaultFriendsEnum {
    WhatsUp,
    WhoIsWU
}
