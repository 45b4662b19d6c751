// Stand-in for kotlinx.serialization.internal.EnumDescriptor (internal to kotlinx-serialization): a descriptor name and its element names.
package serialization

class EnumDescriptor(val serialName: String, elementsCount: Int) {
    private val names = ArrayList<String>(elementsCount)

    /**
     * isOptional is ignored here. kotlinx.serialization's descriptor keeps it, and
     * isElementOptional reports it.
     */
    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
    }
}
