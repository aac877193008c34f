package app.fragments

/**
 * Implementers must provide all five callbacks; none has a default body.
 */
interface LifecycleListener {
    fun onStart2()
    fun onStop2()
    fun onResume2()
    fun onPause2()
    fun onFinish2()
}
