/*
 * Describes the JSON object type to kotlinx.serialization under a fixed serial name. Element
 * lookup, optionality, descriptors, annotations and kind come from the delegate, while the element
 * count is fixed at two, each element is named by its index, and the type reports as neither
 * nullable nor inline.
 */
package json.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor

internal object JsonObjectDescriptor : SerialDescriptor {

    private val delegate = com.bumptech.glide.c_2.a(o_2.a).d

    override val serialName: String = "kotlinx.serialization.json.JsonObject"

    override fun getElementIndex(name: String) = delegate.getElementIndex(name)

    override fun isElementOptional(index: Int) = delegate.isElementOptional(index)

    override val elementsCount: Int get() = 2

    /**
     * For example, index 1 yields the name "1".
     */
    override fun getElementName(index: Int): String = index.toString()

    override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)

    override val kind get() = delegate.kind

    override val annotations: List<Annotation> get() = delegate.annotations

    override val isNullable: Boolean get() = false

    override val isInline: Boolean get() = false
}
