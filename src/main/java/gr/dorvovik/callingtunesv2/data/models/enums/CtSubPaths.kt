package gr.dorvovik.callingtunesv2.data.models.enums

/** A path into a category screen that the category screen hands on; no caller names one yet. */
enum class CtSubPaths
