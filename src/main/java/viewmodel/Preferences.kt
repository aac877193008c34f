package viewmodel

/** Stored settings a BaseViewModel reads on refresh; a view model with none uses a null one. */
interface Preferences
