package app.tokens

/** How an item's icon is coloured: in the given tint, or in the icon's own original colours. */
enum class IconTintTokens { tinted, original }
