/*
 * Pairs a placeholder name with a string value, built through factory methods that fix the name
 * and stringify the argument. The companion object holds the factories. Each static method on the
 * outer class forwards to the companion method of the same name. Some companion factories have no
 * static forwarder, so callers reach them through Placeholder.Companion. Every factory rejects
 * null before calling toString on the argument, and toString on the result yields just the value,
 * so a Placeholder dropped into string formatting renders as its value.
 */
package app.placeholder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Placeholder {
  /**
   * Single shared factory instance; set in the static block below, not at declaration.
   */
  public static final Companion companion;

  /**
   * The key; the factories below set it to a fixed camel-case literal such as "price".
   */
  public final String name;

  /**
   * The argument's toString() result captured at creation, so later changes to a mutable argument
   * are not reflected.
   */
  public final String value;

  static {
    // Static initializers run in textual order, so this assignment happens before the Companion
    // alias below copies the reference; moving the alias above this block would leave it null.
    companion = new Companion(null);
  }

  /** The companion under the name Kotlin gives it, for callers that write Placeholder.Companion. */
  public static final Companion Companion = companion;

  /**
   * Public constructor, so names outside the factory set are possible; both arguments must be
   * non-null or checkNotNullParameter throws.
   */
  public Placeholder(String placeholderName, String placeholderValue) {
    Intrinsics.checkNotNullParameter(placeholderName, "placeholderName");
    Intrinsics.checkNotNullParameter(placeholderValue, "placeholderValue");
    name = placeholderName;
    value = placeholderValue;
  }

  /**
   * Kotlin-style accessor; returns the same string as the public name field.
   */
  public final String getName() {
    return name;
  }

  public final String getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Returns only the value, dropping the name: withPrice(3.5) gives name "price", value "3.5",
    // and prints as "3.5".
    return value;
  }

  /**
   * Static forwarders like this one do no checks of their own; the null check and conversion
   * happen in the companion method.
   */
  public static final Placeholder withAmount(Object value) {
    return companion.withAmount(value);
  }

  /**
   * Stores the argument's toString, so passing a resource id int would store its digits, not the
   * resolved text.
   */
  public static final Placeholder withApplicationName(Object value) {
    return companion.withApplicationName(value);
  }

  /**
   * withCount(3) stores "3", since the boxed Integer's toString is used.
   */
  public static final Placeholder withCount(Object value) {
    return companion.withCount(value);
  }

  public static final Placeholder withCurrentTip(Object value) {
    return companion.withCurrentTip(value);
  }

  public static final Placeholder withFrom(Object value) {
    return companion.withFrom(value);
  }

  public static final Placeholder withItems(Object value) {
    return companion.withItems(value);
  }

  public static final Placeholder withLocation(Object value) {
    return companion.withLocation(value);
  }

  public static final Placeholder withModifier(Object value) {
    return companion.withModifier(value);
  }

  /**
   * Nothing is formatted here: withPercentageAmount(12.5) stores "12.5" with no percent sign.
   */
  public static final Placeholder withPercentageAmount(Object value) {
    return companion.withPercentageAmount(value);
  }

  /**
   * withPrice(2.0) stores "2.0", not "2" or a currency string, because Double.toString is used;
   * pass a preformatted String to control the text.
   */
  public static final Placeholder withPrice(Object value) {
    return companion.withPrice(value);
  }

  public static final Placeholder withQuantity(Object value) {
    return companion.withQuantity(value);
  }

  public static final Placeholder withThreshold(Object value) {
    return companion.withThreshold(value);
  }

  public static final Placeholder withTip(Object value) {
    return companion.withTip(value);
  }

  public static final Placeholder withTitle(Object value) {
    return companion.withTitle(value);
  }

  public static final Placeholder withTo(Object value) {
    return companion.withTo(value);
  }

  public static final Placeholder withCardType(Object value) {
    return companion.withCardType(value);
  }

  public static final Placeholder withLast4(Object value) {
    return companion.withLast4(value);
  }

  public static final Placeholder withDetails(Object value) {
    return companion.withDetails(value);
  }

  /**
   * withUser(user) stores user.toString(), so the text depends on that class's toString override.
   */
  public static final Placeholder withUser(Object value) {
    return companion.withUser(value);
  }

  public static final Placeholder withProduct(Object value) {
    return companion.withProduct(value);
  }

  /**
   * withPrepTimePadding(5) stores "5"; any unit must come from the caller.
   */
  public static final Placeholder withPrepTimePadding(Object value) {
    return companion.withPrepTimePadding(value);
  }

  public static final Placeholder withReferralCode(Object value) {
    return companion.withReferralCode(value);
  }

  public static final Placeholder withUrlScheme(Object value) {
    return companion.withUrlScheme(value);
  }

  public static final Placeholder withRequiredQuantity(Object value) {
    return companion.withRequiredQuantity(value);
  }

  public static final class Companion {
    public Companion() {}

    /**
     * The marker argument is ignored; the static block passes null and this just delegates to the
     * no-argument constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * No static forwarder on the outer class exists for this factory, so it is reached as
     * Placeholder.Companion.withPaymentMethod.
     */
    public final Placeholder withPaymentMethod(Object value) {
      // Throws before any object is built when value is null, so a null never becomes the string
      // "null".
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("paymentMethod", value.toString());
    }

    public final Placeholder withPercentageAmount(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("percentageAmount", value.toString());
    }

    /**
     * Companion-only factory like withPaymentMethod; reached via Placeholder.Companion.
     */
    public final Placeholder withPin(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("pin", value.toString());
    }

    public final Placeholder withPrepTimePadding(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("prepTimePadding", value.toString());
    }

    public final Placeholder withPrice(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("price", value.toString());
    }

    public final Placeholder withProduct(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("product", value.toString());
    }

    public final Placeholder withQuantity(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("quantity", value.toString());
    }

    public final Placeholder withReferralCode(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("referralCode", value.toString());
    }

    public final Placeholder withRequiredQuantity(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("requiredQuantity", value.toString());
    }

    /**
     * Companion-only; withTable and withTableNumber produce different names, "table" and
     * "tableNumber", so consumers matching by name see them as distinct keys.
     */
    public final Placeholder withTable(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("table", value.toString());
    }

    public final Placeholder withTableNumber(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("tableNumber", value.toString());
    }

    public final Placeholder withThreshold(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("threshold", value.toString());
    }

    /**
     * withTime, withDate, withDateTime and withTimeslot only stringify; a java.util.Date argument
     * would be stored in its default toString form, so format it first.
     */
    public final Placeholder withTime(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("time", value.toString());
    }

    public final Placeholder withTimeslot(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("timeslot", value.toString());
    }

    public final Placeholder withTip(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("tip", value.toString());
    }

    public final Placeholder withTitle(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("title", value.toString());
    }

    public final Placeholder withTo(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("to", value.toString());
    }

    /**
     * Companion-only factory; withTotal(9.99) stores "9.99".
     */
    public final Placeholder withTotal(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("total", value.toString());
    }

    public final Placeholder withTransactionId(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("transactionId", value.toString());
    }

    public final Placeholder withUnitName(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("unitName", value.toString());
    }

    public final Placeholder withUrlScheme(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("urlScheme", value.toString());
    }

    public final Placeholder withUser(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("user", value.toString());
    }

    /**
     * withYear and withMonth store whatever toString returns, for example withMonth(3) gives "3",
     * not a month name.
     */
    public final Placeholder withYear(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("year", value.toString());
    }

    /**
     * withAmount(10) and withAmount("10") both store "10", so the type of the argument is lost.
     */
    public final Placeholder withAmount(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("amount", value.toString());
    }

    public final Placeholder withApplicationName(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("applicationName", value.toString());
    }

    public final Placeholder withCardType(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("cardType", value.toString());
    }

    /**
     * Takes any object; passing a Throwable stores its toString, which puts the class name before
     * the message.
     */
    public final Placeholder withCause(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("cause", value.toString());
    }

    public final Placeholder withCheckId(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("checkId", value.toString());
    }

    public final Placeholder withCode(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("code", value.toString());
    }

    public final Placeholder withCount(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("count", value.toString());
    }

    public final Placeholder withCredentialType(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("credentialType", value.toString());
    }

    /**
     * withCurrentTip and withTip are separate names, "currentTip" and "tip", though both just
     * stringify the argument.
     */
    public final Placeholder withCurrentTip(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("currentTip", value.toString());
    }

    public final Placeholder withDate(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("date", value.toString());
    }

    public final Placeholder withDateTime(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("dateTime", value.toString());
    }

    public final Placeholder withDelay(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("delay", value.toString());
    }

    public final Placeholder withDescription(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("description", value.toString());
    }

    public final Placeholder withDetails(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("details", value.toString());
    }

    public final Placeholder withFirstName(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("firstName", value.toString());
    }

    public final Placeholder withFrom(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("from", value.toString());
    }

    public final Placeholder withInstance(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("instance", value.toString());
    }

    public final Placeholder withItems(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("items", value.toString());
    }

    /**
     * Stores whatever is passed; withLast4("1234") stores "1234" unchanged, with no masking or
     * trimming here.
     */
    public final Placeholder withLast4(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("last4", value.toString());
    }

    public final Placeholder withLastName(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("lastName", value.toString());
    }

    public final Placeholder withLocation(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("location", value.toString());
    }

    public final Placeholder withModifier(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("modifier", value.toString());
    }

    public final Placeholder withMonth(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("month", value.toString());
    }

    /**
     * Companion-only; withOrderId(42L) stores "42".
     */
    public final Placeholder withOrderId(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("orderId", value.toString());
    }

    public final Placeholder withPassphrase(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("passphrase", value.toString());
    }

    /**
     * withPayment and withPaymentMethod yield different names, "payment" and "paymentMethod".
     */
    public final Placeholder withPayment(Object value) {
      Intrinsics.checkNotNullParameter(value, "value");
      return new Placeholder("payment", value.toString());
    }
  }
}
