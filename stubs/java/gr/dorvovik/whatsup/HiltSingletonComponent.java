// Stand-in for the components Hilt's annotation processor generates for an @HiltAndroidApp
// application (DSQApplication_HiltComponents), because this build runs no annotation processing.
// It holds only the chain the Hilt screens walk (InjectableActivity, PrivacySettingsBaseActivity):
// application -> activity-retained -> activity component, the injectors they cast it to (their
// activities have no injected fields) and the view-model factory entry point (no @HiltViewModel).
package gr.dorvovik.whatsup;

import android.app.Activity;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import gr.dorvovik.whatsup.activities.AlignedConsentTermsActivity;
import gr.dorvovik.whatsup.activities.AlignedConsentTermsActivityInjector;
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsActivity;
import gr.dorvovik.whatsup.privacySettings.ui.PrivacySettingsInjector;
import java.util.Collections;

final class HiltSingletonComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            // The holder is ignored, with no null check, where a Dagger-generated builder keeps it
            // for the retained component it builds.
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new RetainedComponent();
            }
        };
    }

    private static final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                // The activity is dropped rather than kept, so nothing this builder makes can
                // reach it, unlike a generated activity component builder.
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ScreenComponent();
                }
            };
        }
    }

    private static final class ScreenComponent implements ActivityComponent, GeneratedComponent,
            AlignedConsentTermsActivityInjector, PrivacySettingsInjector, DefaultViewModelFactories.ActivityEntryPoint {

        /**
         * Both inject methods do nothing, where a generated component would set the activity's
         * injected fields.
         */
        @Override
        public void injectAlignedConsentTermsActivity(AlignedConsentTermsActivity activity) {
        }

        @Override
        public void inject(PrivacySettingsActivity activity) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(),
                    new ViewModelComponentBuilder() {
                        @Override
                        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                            return this;
                        }

                        @Override
                        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                            return this;
                        }

                        @Override
                        public ViewModelComponent build() {
                            throw new IllegalStateException("no @HiltViewModel in the app");
                        }
                    });
        }
    }
}
