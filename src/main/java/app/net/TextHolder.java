/*
 * Mutable holder for one String value, null until it is set.
 */
package app.net;

public class TextHolder {
  public String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
