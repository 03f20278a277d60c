package text

/**
* Implementation of splitting operation which is lazy and requires minimal additional memory for storing of intermediate results.
* Additionally it allows to start splitting from a particular [startIndex].
* The search of delimiters is done using [getNextMatch] function.
*/
class DelimitedRanges(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        // A negative or too large startIndex is clamped into 0..input.length instead of throwing.
        var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
        var nextSearchIndex: Int = currentStartIndex
        var counter = 0
        var nextRange: IntRange? = null

        private fun calcNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextRange = null
            } else {
                // With a positive limit, the limit-th range takes the rest of the input, e.g.
                // limit 2 on "a,b,c" gives 0..0 and 2..4. A search index past the end after an
                // empty match also ends here.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextRange = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val match = input.getNextMatch(nextSearchIndex)
                    if (match == null) {
                        nextRange = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        nextRange = currentStartIndex until index
                        currentStartIndex = index + length
                        // After a zero-length match the search moves on by one, so the same empty
                        // match is not found again forever.
                        nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextRange as IntRange
            nextRange = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
