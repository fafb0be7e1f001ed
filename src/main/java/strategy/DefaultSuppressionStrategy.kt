/*
 * A SuppressionStrategy implementation that declares no members of its own.
 */
package strategy

class DefaultSuppressionStrategy : SuppressionStrategy
