package br.app.amax.common.managers.contacts.models

/**
 * A contact with its phone numbers; image is the photo's URI, null when it has none.
 */
data class PhoneContact(
    val id: Long,
    val name: String,
    val image: String?,
    val numbers: MutableList<Number> = mutableListOf()
) {
    /**
     * type is the type's label, such as "Mobile".
     */
    data class Number(val number: String, val type: String)
}
