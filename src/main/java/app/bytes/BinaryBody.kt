/*
 * Holds an optional byte array and a boolean flag, and turns the bytes into text on demand.
 */
package app.bytes

class BinaryBody {

    private var flag: Boolean = false
    private var data: ByteArray? = null

    fun hasFlag(): Boolean = this.flag

    /**
     * Decodes as UTF-8 on each read; null when no data is set.
     */
    val value: String?
        get() = if (data != null) String(data!!) else null

    fun hasData(): Boolean = data != null

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    fun setData(data: ByteArray?) {
        this.data = data
    }
}
