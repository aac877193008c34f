package gr.dorvovik.whatsup.models

/**
 * The user's Dorvovik ID account details.
 */
class DorvovikIdUserInfoModel
