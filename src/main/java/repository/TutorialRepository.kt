/*
 * Reads assets/data.json in full and fills the container's two fields: sections maps each app
 * package name to its tutorials in file order, and items lists the product names. Any missing key
 * or wrong value type throws a JSONException out of load, after the reader has been closed. Each
 * call replaces both fields completely.
 */
package repository

import ads.model.SlotContainer
import android.content.Context
import io.util.closeFinally
import io.util.readText
import model.Tutorial
import model.TutorialImage
import org.json.JSONObject

/**
 * The tutorials by app package name (sections) and the maker's apps (items), read from
 * assets/data.json.
 */
object TutorialRepository : SlotContainer<Tutorial, String, TutorialImage>() {

    fun load(context: Context) {
        val reader = context.assets.open("data.json").reader()
        // cause is set when parsing fails and is passed to closeFinally, so closing the reader
        // knows whether the read already failed; the error is still rethrown.
        var cause: Throwable? = null
        val json = try {
            JSONObject(reader.readText())
        } catch (e: Throwable) {
            cause = e
            throw e
        } finally {
            reader.closeFinally(cause)
        }
        val tutorials = json.getJSONObject("tutorials")
        sections = tutorials.keys().asSequence().associateWith { packageName ->
            val array = tutorials.getJSONArray(packageName)
            List(array.length()) { index ->
                val item = array.getJSONObject(index)
                val titles = item.getJSONObject("titles")
                // The tutorial's index in its package's array becomes its priority, so the first
                // entry of each package gets 0, the second 1, and so on.
                Tutorial(
                    item.getString("name"),
                    item.getInt("id"),
                    item.getInt("steps"),
                    item.getBoolean("new"),
                    packageName,
                    titles.keys().asSequence().associateWith(titles::getString),
                    index
                )
            }
        }
        val products = json.getJSONArray("products")
        // Each product gets its position in the array as its index and its string as its name.
        items = List(products.length()) { TutorialImage(it, products.getString(it)) }
    }
}
