package gr.dorvovik.whatsup.activities;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableActivity extends SessionActivity implements fk.b_2 {

    /**
     * Volatile so double-checked locking never publishes a partly built instance to another
     * thread.
     */
    private volatile ck.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    InjectableActivity() {
        super();
        // Registered in the constructor so injection runs as soon as the first context becomes
        // available.
        registerContextListener();
    }

    /**
     * Registers a listener that injects this activity once a context is available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(
                new e.b_2() {
                    @Override
                    public void a(Context context) {
                        injectActivityOnce();
                    }
                }
        );
    }

    @Override
    public final Object M() {
        // Creates the component manager on first use.
        return getComponentManager().M();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return bk.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates the component manager, guarded by double-checked locking.
     */
    public final ck.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ck.a_2 createComponentManager() {
        return new ck.a_2(this);
    }

  protected void injectActivityOnce() {
      // The flag is set before injecting, so repeated context callbacks inject at most once.
      if (!this.injected) {
          this.injected = true;
          ( (AlignedConsentTermsActivityInjector) this.M() ).injectAlignedConsentTermsActivity( (AlignedConsentTermsActivity) fk.d_2.a(this) );
    }
  }
}
