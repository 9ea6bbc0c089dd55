/*
 * Reverses a string pair into one label, so ("a", "b") becomes "b a", with its type inferred.
 */
package app.filter.model

val LabelPairJoiner = { (n1, n2): Pair<String, String> -> "$n2 $n1" }
