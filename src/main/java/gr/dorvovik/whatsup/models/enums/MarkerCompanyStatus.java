package gr.dorvovik.whatsup.models.enums;

/**
 * What kind of shop a map marker stands for.
 */
public enum MarkerCompanyStatus {
    NBG_SHOP
}
