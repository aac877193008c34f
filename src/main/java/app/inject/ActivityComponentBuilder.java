/*
 * Builder whose chainable activity() setter supplies an Activity before build() returns an
 * ActivityComponent.
 */
package app.inject;

import android.app.Activity;
import dagger.hilt.android.components.ActivityComponent;

public interface ActivityComponentBuilder {

    ActivityComponentBuilder activity(Activity activity);

    ActivityComponent build();
}
