package styles

enum class ShadowType { DROP_SHADOW, INNER_SHADOW }

/** One shadow: offsets, blur and spread in dp. */
data class ShadowLayer(
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val blur: Int = 0,
    val spread: Int = 0,
    val color: ButtonConfig,
    val type: ShadowType = ShadowType.DROP_SHADOW
)

/** The shadows of a container, drawn in list order. */
data class ShadowSpec(val layers: List<ShadowLayer> = emptyList())
