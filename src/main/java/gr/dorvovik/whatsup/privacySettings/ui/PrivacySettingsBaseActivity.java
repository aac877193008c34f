package gr.dorvovik.whatsup.privacySettings.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import gr.dorvovik.whatsup.activities.SessionActivity;

/**
 * <p>
 * A class that extends {@link SessionActivity}
 * and injects the dependencies of {@link PrivacySettingsActivity} once its context is available.
 */
public abstract class PrivacySettingsBaseActivity extends SessionActivity implements GeneratedComponentManager {

    /**
     * Volatile so a thread that skips the lock in componentManager() still sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it. The listener is registered
     * here so it is in place before the activity gets its context.
     */
    PrivacySettingsBaseActivity() {
        super();
        registerContextListener();
    }

    /**
     * a method used to register an {@link OnContextAvailableListener} that triggers the injection
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // ComponentActivity notifies these listeners during its onCreate, so fields are
                // injected before subclass code in onCreate uses them.
                injectOnce();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * @return the default view model provider factory
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so view models without Hilt bindings still come
        // from the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                /* delegateFactory = */ super.getDefaultViewModelProviderFactory());
    }

    /**
     * @return the lazily created component manager of this activity
     */
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the manager is created at most once, and later calls do not take
        // the lock.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * @return a new component manager for this activity
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * injects the dependencies of the activity, only the first time it is called
     */
    protected void injectOnce() {
        // The flag is set before inject runs, so a failing inject is never retried. The casts
        // throw ClassCastException unless the component implements PrivacySettingsInjector and
        // this is a PrivacySettingsActivity.
        if (!injected) {
            injected = true;
            ((PrivacySettingsInjector) generatedComponent()).inject(UnsafeCasts.<PrivacySettingsActivity>unsafeCast(this));
        }
    }
}
