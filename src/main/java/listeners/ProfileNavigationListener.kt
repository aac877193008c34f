package listeners

/** Told by the reward banners that the user's profile should open. */
interface ProfileNavigationListener {
    fun openUserProfile()
}
