/*
 * Abstract base that holds a name; the index argument is accepted but never stored.
 */
package ads.model

abstract class NamedItem(
        index: Int,
        val name: String
)
