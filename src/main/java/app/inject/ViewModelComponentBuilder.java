package app.inject;

import androidx.lifecycle.r0_2;
import components.ViewModelComponent;
import viewmodel.ViewModelOwner;

/**
 * Setters return the builder for chaining; build yields a ViewModelComponent.
 */
public interface ViewModelComponentBuilder {

    ViewModelComponentBuilder savedState(r0_2 savedState);

    ViewModelComponentBuilder viewModelStoreOwner(ViewModelOwner viewModelStoreOwner);

    ViewModelComponent build();
}
