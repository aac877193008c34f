package listeners

/** A host that opens the user's profile, e.g. from a reward banner. */
interface ProfileNavigationListener {
    fun openProfile()
}
