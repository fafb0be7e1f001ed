/*
 * Callback resumed with a result, carrying the context it runs in.
 */
package coroutines

interface Continuation<in T> {
    val context: CoroutineContext
    fun resumeWith(result: Any)
}
