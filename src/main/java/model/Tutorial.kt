package model

import ads.model.AdUnit

/**
 * One origami tutorial: placementId is its name, width its id, height its number of steps,
 * enabled marks a new tutorial (opened after a rewarded video) and extras holds its titles by
 * language code.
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
    override fun fetchItem(entryId: String, position: Int): Any =
        "$entryId/tutorials/$placementId/${if (position < 0) "preview" else position}.png"
}
