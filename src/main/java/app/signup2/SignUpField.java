/*
 * Form fields, in the order getFirstInvalidField checks them.
 */
package app.signup2;

public enum SignUpField {FIRST_NAME, LAST_NAME, CREDENTIAL, REPEAT_CREDENTIAL, PASSWORD, REPEAT_PASS, USE_DATA}
