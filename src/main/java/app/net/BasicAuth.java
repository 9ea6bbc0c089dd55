/*
 * Builds a Basic header value from username:password, encoded in the platform default charset and
 * Base64 without line wrapping.
 */
package app.net;

import android.util.Base64;

public class BasicAuth {
  public static String encodeHeader(String username, String password) {
    // Build the HTTP Authorization header.
    String userPass = username + ":" + password;
    return "Basic " + Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP);
  }
}
