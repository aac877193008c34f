package app.ui.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

/** The tile button with the app's icon: the content ButtonSingletons holds for it right now. */
@Composable
fun IconTileButton() {
    Box {
        ButtonSingletons.instance.getTextButtonContent().invoke(this)
    }
}
