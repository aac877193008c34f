package gr.dorvovik.whatsup.models.realmmodels.store.activationmethod;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Activation through a web-service process.
 */
public class WebServiceMethodModel extends RealmObject {

    private String process;
    private String serviceName;
    private String option;
    private boolean provisionOnline;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /** True when the product is provisioned online: activation first asks whether it can be activated. */
    public boolean getProvisionOnline() {
        return provisionOnline;
    }
}
