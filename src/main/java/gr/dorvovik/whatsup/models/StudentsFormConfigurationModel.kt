package gr.dorvovik.whatsup.models

/**
 * The settings of the student registration form.
 */
class StudentsFormConfigurationModel
