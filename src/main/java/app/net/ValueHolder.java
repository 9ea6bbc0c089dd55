/*
 * Mutable holder for one String value, given at construction and replaceable later.
 */
package app.net;

public class ValueHolder {
  public String value;

  public ValueHolder(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
