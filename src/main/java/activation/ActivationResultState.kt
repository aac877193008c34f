package activation

/** Outcome of an activation shown on a result screen: none yet, succeeded or failed. */
enum class ActivationResultState { NONE, SUCCESS, FAILURE }
