/*
 * Chainable builder whose savedState() and viewModelStoreOwner() setters each return the builder,
 * supplying inputs before build() returns a ViewModelComponent.
 */
package app.inject;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelStoreOwner;
import dagger.hilt.android.components.ViewModelComponent;

public interface ViewModelComponentBuilder {

    ViewModelComponentBuilder savedState(SavedStateHandle savedState);

    ViewModelComponentBuilder viewModelStoreOwner(ViewModelStoreOwner viewModelStoreOwner);

    ViewModelComponent build();
}
