/*
 * The two outcomes of an activation that KmmActivationResultModel can show.
 */
package gr.valdato.kmmsharedmodule.logic.store

enum class KmmActivationResultStatesEnum {
    SUCCESS,
    ERROR
}
