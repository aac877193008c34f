package privacy

/** The three ad contact options of the privacy settings. */
enum class RadioOption { RADDIO_BUTTON_1, RADDIO_BUTTON_2, RADDIO_BUTTON_3 }
