/*
 * Marks one throwable as suppressed by another through Throwable.addSuppressed, found by
 * reflection, and offers a DefaultSuppressionStrategy through createStrategy that subclasses may
 * replace. The lookup runs once, on first use of the holder object.
 */
package exception.suppression

import java.lang.reflect.Method
import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy

internal open class ThrowableSuppressor {

    private object SuppressedMethodHolder {
        val addSuppressedMethod = run {
            var addSuppressed: Method? = null
            var getSuppressed: Method? = null
            Throwable::class.java.methods?.forEach { throwableMethod ->
                when (throwableMethod.name) {
                    "addSuppressed" -> {
                        val parameterTypes = throwableMethod.parameterTypes
                        // Only an overload taking exactly one Throwable parameter is accepted.
                        parameterTypes.singleOrNull()?.takeIf { (it == Throwable::class.java) }?.let {
                            addSuppressed = throwableMethod
                        }
                    }
                    "getSuppressed" -> getSuppressed = throwableMethod
                }
            }

            addSuppressed
        }
    }

    open fun createStrategy(): SuppressionStrategy =
        DefaultSuppressionStrategy()

    open fun addSuppressed(throwable: Throwable, suppressed: Throwable) {
        // If the lookup found no method, this does nothing and the suppressed throwable is
        // dropped.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(throwable, suppressed)
    }
}
