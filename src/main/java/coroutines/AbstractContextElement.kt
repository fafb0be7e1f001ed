/*
 * Base for context elements whose key is fixed at construction.
 */
package coroutines

abstract class AbstractContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
