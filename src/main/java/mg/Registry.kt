package mg

/** One registry for the whole process: getInstance always gives the same instance. */
class Registry private constructor() {
    companion object {
        private val instance = Registry()

        @JvmStatic
        fun getInstance(): Registry = instance
    }
}
