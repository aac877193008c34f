package gr.dorvovik.whatsup.services.domainmodels;

/**
 * The interaction points (placements) contextual offers are asked for and answered under.
 */
public enum ContextualOfferInteractionPointEnum {
    WHATS_UP_BOTTOMSHEET_IP,
    WHATS_UP_SHOP_IP,
    WHATS_UP_EXPERIENCES_IP,
    WHATS_UP_EXCLUSIVES_IP,
    WHATS_UP_CAROUSEL_IP,
    WHATS_UP_RECHARGE_IP,
    WHATS_UP_BALANCES_IP
}
