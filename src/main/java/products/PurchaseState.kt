/*
 * Sealed state whose only case wraps a TutorialImage product.
 */
package products

import model.TutorialImage

sealed class PurchaseState {

    class Product(val product: TutorialImage) : PurchaseState()

}
