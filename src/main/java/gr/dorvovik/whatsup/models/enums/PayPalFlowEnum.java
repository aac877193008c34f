/*
 * Lists which PayPal payment mode is allowed, from none through non-vaulted and vault creation to
 * vaulted, keyed by uppercase ids that keep the underscores the constant names drop.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum PayPalFlowEnum {

    NOPAYPALPAYMENTALLOWED("NO_PAYPAL_PAYMENT_ALLOWED"),
    NONVAULTEDPAYPALPAYMENTALLOWED("NON_VAULTED_PAYPAL_PAYMENT_ALLOWED"),
    VAULTCREATIONPAYPALPAYMENTALLOWED("VAULT_CREATION_PAYPAL_PAYMENT_ALLOWED"),
    VAULTEDPAYPALPAYMENTALLOWED("VAULTED_PAYPAL_PAYMENT_ALLOWED");

    private String id;

    PayPalFlowEnum(String id){
        this.id = id;
    }

    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId() {return id;}

}
