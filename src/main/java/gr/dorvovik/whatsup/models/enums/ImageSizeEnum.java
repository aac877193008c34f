package gr.dorvovik.whatsup.models.enums;

/**
 * The size of an image the app asks for.
 */
public enum ImageSizeEnum {
    SMALL,
    MEDIUM,
    LARGE
}
