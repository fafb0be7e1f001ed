package ads.model

/**
 * packageName is accepted but not stored; only the val parameters become properties.
 */
abstract class AdUnit(
        val name: String,
        val id: Int,
        val stepCount: Int,
        val isNew: Boolean,
        packageName: String,
        val titles: Map<String, String>
) {

    abstract val priority: Int

    abstract fun imagePath(root: String, position: Int): Any

}
