package ads.model

/**
 * Abstract holder of string-keyed sections and a list of items, both mutable and starting empty.
 */
abstract class SlotContainer<T : AdUnit, C, P : NamedItem> {

    var sections: Map<String, List<T>> = emptyMap()
    var items: List<P> = emptyList()

}
