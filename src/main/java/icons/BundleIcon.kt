package icons

import styles.ButtonConfig

/**
 * An image a design-system component shows: a drawable resource, or a URL with an optional
 * placeholder resource drawn while it loads or when it fails. A resource of 0 and an empty URL
 * show nothing.
 */
class BundleIcon private constructor(val res: Int, val url: String?, val placeholder: Int?) {
    constructor(res: Int) : this(res, null, null)
    constructor(url: String, placeholder: Int? = null) : this(0, url, placeholder)
    constructor(drawableId: Int, tintColor: ButtonConfig? = null) : this(drawableId) { this.tintColor = tintColor }

    /** The colour the image is drawn in, or null for its own colours. */
    var tintColor: ButtonConfig? = null
        private set
}
