package model

import ads.model.NamedItem

/**
 * One of the maker's apps; name is its package name.
 */
class TutorialImage(index: Int, name: String) : NamedItem(index, name) {

    fun path(root: String): String = "$root/products/$name.png"
}
