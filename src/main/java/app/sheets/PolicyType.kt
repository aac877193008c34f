/*
 * Names the two kinds of policy: terms and trackers.
 */
package app.sheets

enum class PolicyType {
    TERMS, TRACKERS
}
