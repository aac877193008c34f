package fn

/** Posted on the EventBus when a screen asks to return to the home screen. */
class NavigationRequest
