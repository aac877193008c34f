package gr.dorvovik.whatsup.models.enums;

/**
 * Which button of a package or friend row was pressed (FriendButtonListener).
 */
public enum FriendDetailsButtonEnum {
    PACKAGE, SUBSCRIBEUSERTOPREPAIDSERVICE, WEBVIEW, PARE, ZITA, PARE_MOIRASE, PARE_KAVATZA, SOCIALMEDIA,
    NOT_ELIGIBLE, CONTEXTUAL
}
