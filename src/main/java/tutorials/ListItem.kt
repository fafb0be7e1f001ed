/*
 * Each subclass is one row kind shown by ContentAdapter; only RatingItem's value can change after
 * creation.
 */
package tutorials

import model.Tutorial
import model.TutorialImage

sealed class ListItem {
    class RatingItem(var rating: Int) : ListItem()
    class ImagesItem(val images: Set<TutorialImage>) : ListItem()
    class TutorialItem(val tutorial: Tutorial) : ListItem()
    class SubtitleItem(val subtitle: String) : ListItem()
}
