package switches

/**
 * How a switch row may be used: SWITCHNORMAL (off, free to toggle), SWITCHALREADYCHECKED (on, free
 * to toggle), SWITCHCANNOTUNCHECK (on and held on: a toggle is only reported), SWITCHCANNOTBECHECKED
 * (off; a toggle is reported for the screen to explain), SWITCHDISABLED (no toggling).
 */
enum class SwitchState {
    SWITCHNORMAL,
    SWITCHALREADYCHECKED,
    SWITCHCANNOTUNCHECK,
    SWITCHCANNOTBECHECKED,
    SWITCHDISABLED
}
