/*
 * Orders completion provider entities by their provider's priority in ascending order. Lower
 * values sort first, and equal priorities compare as zero.
 */
package fleet.aiCompletion.frontend.debug

import fleet.aiCompletion.frontend.AiCompletionProviderEntity

class ProviderPriorityComparator<out T> : Comparator<AiCompletionProviderEntity> {
    override fun compare(
        first: AiCompletionProviderEntity,
        other: AiCompletionProviderEntity,
    ): Int = compareValues(first.provider.priority, other.provider.priority)
}
