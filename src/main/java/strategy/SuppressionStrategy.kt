/*
 * An interface with no members; DefaultSuppressionStrategy implements it.
 */
package strategy

interface SuppressionStrategy
