package ads.model

/**
 * source is accepted but not stored; only the val parameters become properties.
 */
abstract class AdUnit(
        val placementId: String,
        val width: Int,
        val height: Int,
        val enabled: Boolean,
        source: String,
        val extras: Map<String, String>
) {

    abstract val priority: Int

    abstract fun fetchItem(entryId: String, position: Int): Any

}
