/*
 * Adds one element to a context, replacing any element with the same key and keeping the
 * interceptor at the outermost node, where get checks first.
 */
package coroutines

object PlusAccumulator : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        val newContext = acc.minusKey(element.key)
        if(newContext !== EmptyCoroutineContext) {
            val interceptor = newContext[ContinuationInterceptor]

            if(interceptor === null)
                return CombinedContext(newContext, element)

            // For example, acc [I, A] plus B gives [A, B, I].
            val context = newContext.minusKey(ContinuationInterceptor)
            return if (context === EmptyCoroutineContext)
                CombinedContext(element, interceptor)
            else
                CombinedContext(CombinedContext(context, element), interceptor)

        }

        return element
    }
}
