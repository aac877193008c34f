package gr.dorvovik.callingtunesv2.data.requests

/** The calling-tunes calls whose body is only the client token. */
class CtChartsRequest(val token: String?)

class CtUserInfoRequest(val token: String?)

class CtLibraryGetRequest(val token: String?)

class CtWishListShowRequest(val token: String?)

class CtCategoryTreeRequest(val token: String?)

class CtUpgradeRequest(val token: String?)

class CtUnsubscribeRequest(val token: String?)

class CtCancelUnsubscribeRequest(val token: String?)

class CtDisableShuffleRequest(val clientToken: String?)
