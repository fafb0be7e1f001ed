package model

import ads.model.AdUnit

/**
 * One origami tutorial; a new one (isNew) opens after a rewarded video, and titles holds its
 * titles by language code.
 */
class Tutorial(
    name: String,
    id: Int,
    stepCount: Int,
    isNew: Boolean,
    packageName: String,
    titles: Map<String, String>,
    override val priority: Int
) : AdUnit(name, id, stepCount, isNew, packageName, titles) {

    /**
     * The path of a step's image under root; position -1 is the tutorial's preview.
     */
    override fun imagePath(root: String, position: Int): Any =
        "$root/tutorials/$name/${if (position < 0) "preview" else position}.png"
}
