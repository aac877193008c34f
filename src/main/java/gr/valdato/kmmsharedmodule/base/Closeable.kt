package gr.valdato.kmmsharedmodule.base

/** What watchScope returns: closing it stops the watch. */
fun interface Closeable {
    fun close()
}
