/*
 * Returns its string argument unchanged; fits wherever a String-to-String function is expected.
 */
package app.filter.model

val IdentityStringFunction = { s: String -> s }
