package privacy

/** The consent check boxes of the personal profile page: four in section 1, two in section 2. */
enum class CheckboxOption { SECTION_1_BUTTON_1, SECTION_1_BUTTON_2, SECTION_1_BUTTON_3, SECTION_1_BUTTON_4, SECTION_2_BUTTON_1, SECTION_2_BUTTON_2 }
