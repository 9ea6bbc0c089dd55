/*
 * Joins a pair into one label with the second value first, so ("a", "b") gives "b a".
 */
package app.filter.model

val IndexedLabelPairJoiner: (Pair<String, String>) -> CharSequence = { (n1, n2) -> "$n2 $n1" }
