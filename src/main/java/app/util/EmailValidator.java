/*
 * Checks an email string against Android's built-in email address pattern, and rejects null or
 * blank input before matching.
 */
package app.util;

import android.util.Patterns;
import kotlin.text.StringsKt;

public final class EmailValidator {

  public static final EmailValidator instance = new EmailValidator();

  public static boolean isValidEmail(String email) {
    if (email == null || StringsKt.isBlank(email)) {
      return false;
    }
    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  private EmailValidator() {
  }
}
