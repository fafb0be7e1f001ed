/*
 * Reports whether either of two mediation adapter classes can be loaded, treating a missing class
 * or a linkage failure as false.
 */
package com.criteo.publisher.i0

internal open class b_2 {

    companion object a_2

    open fun a(): Boolean {
        return a("com.criteo.mediation.google.CriteoAdapter")
    }

    open fun b(): Boolean {
        return a("com.criteo.mediation.mopub.CriteoBannerAdapter")
    }

    private fun a(className: String): Boolean {
        return try {
            // Passing false loads the class without running its static initializers.
            Class.forName(className, false, b_2::class.java.classLoader)
            true
        } catch (error: LinkageError) {
            false
        } catch (exception: ClassNotFoundException) {
            false
        }
    }

}
