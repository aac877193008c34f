/*
 * Chooses how a second-step activation button provisions: OFFLINEPROVISION maps to "asynchronous"
 * and ONLINEPROVISION to "synchronous", with a third id for the benefit case.
 */
package gr.dorvovik.whatsup.models.enums;

import app.util3.StringUtils;

public enum SecondStepButtonActivationTypeEnum {

    OFFLINEPROVISION("asynchronous"),
    ONLINEPROVISION("synchronous"),
    COSMOTEONEBENEFIT("dorvovikOneBenefit");

    private String id;

    SecondStepButtonActivationTypeEnum(String id){ this.id=id;}
    public boolean Compare(String id){ return StringUtils.equalsSafe(this.id,id);}
    public String getId(){ return id;}
}
