/*
 * Holds the experiences from the configuration service: an update stamp, the experience groups,
 * six ExperiencesModel lists split by kind, and a weekly banner schedule as strings. Every list
 * starts empty and is non-nullable, so readers can iterate without a null check; lastUpdate stays
 * 0 until set.
 */
package gr.dorvovik.whatsup.models.configurationmodels

import gr.dorvovik.whatsup.models.ExperiencesGroupsModel
import gr.dorvovik.whatsup.models.ExperiencesModel

/**
 * The experiences of the configuration service, grouped and by kind.
 */
class GenericExperiencesModel {
    var lastUpdate: Long = 0
    var experienceGroups: ArrayList<ExperiencesGroupsModel> = ArrayList()
    var parentExperiences: ArrayList<ExperiencesModel> = ArrayList()
    var otherExperiences: ArrayList<ExperiencesModel> = ArrayList()
    var boxExclusiveExperiences: ArrayList<ExperiencesModel> = ArrayList()
    var thirdPartyExperiences: ArrayList<ExperiencesModel> = ArrayList()
    var memoryGameExperiences: ArrayList<ExperiencesModel> = ArrayList()
    var miniGameExperiences: ArrayList<ExperiencesModel> = ArrayList()
    var weeklyBannerSchedule: ArrayList<String> = ArrayList()
}
