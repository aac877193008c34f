/*
 * Injects this activity through Hilt. The constructor registers a listener, and when the context
 * becomes available it calls injectActivityOnce. That method gets the component from a manager
 * created on first use, casts it to the injector interface and injects this instance. The injected
 * flag stops a repeat injection. The default view model factory is also routed through Hilt.
 */
package gr.dorvovik.whatsup.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableActivity extends SessionActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so a thread that reads it outside the lock in getComponentManager sees a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * A private lock, so outside code that synchronizes on the activity cannot block component
     * creation.
     */
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    InjectableActivity() {
        super();
        registerContextListener();
    }

    /**
     * Registers a listener that injects this activity once a context is available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivityOnce();
                    }
                }
        );
    }

    /**
     * Delegates to the manager and creates the manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Wraps the superclass factory with Hilt's activity factory, so view models from the default
     * provider can be injected.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates the component manager, guarded by double-checked locking.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * An override point that getComponentManager calls at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

  protected void injectActivityOnce() {
      if (!this.injected) {
          // The flag is set before the injection call, so it stays set even if injection throws.
          // The component must implement AlignedConsentTermsActivityInjector, or the cast fails
          // with ClassCastException.
          this.injected = true;
          ( (AlignedConsentTermsActivityInjector) this.generatedComponent() ).injectAlignedConsentTermsActivity( UnsafeCasts.<AlignedConsentTermsActivity>unsafeCast(this) );
    }
  }
}
