package gr.dorvovik.callingtunesv2.data.responses

/** Base of the calling-tunes service responses handed to the host app. */
open class CtBaseResponse
