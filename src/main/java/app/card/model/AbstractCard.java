/*
 * Immutable value holder for a saved payment card: last four digits, card type, expiry, client
 * token, provider, method type and two consumer identifiers. Equality, hashing and toString each
 * cover all eight fields in constructor order, so two cards are equal only when every field
 * matches, with two nulls counting as a match. A second constructor takes a bit mask so callers
 * can leave consumerReference out and get null.
 */
package app.card.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AbstractCard {
    public final String last4;
    public final String type;
    public final String expires;
    public final String clientToken;
    public final CardProvider provider;
    public final String methodType;
    public final String consumerId;
    public final String consumerReference;

    /**
     * Each provider carries a label string. The label is not always the constant's name (see
     * JUDO), so name() and label are not interchangeable when matching providers by text.
     */
    public enum CardProvider {
        STRIPE("STRIPE"),
        JUDO("TALRONO"),
        BRAINTREE("BRAINTREE"),
        SQUARE("SQUARE");
        
        public final String label;

        private CardProvider(String label) {
            this.label = label;
        }
    }

    /**
     * Stores every argument as given, with no null checks or validation, so any field may be null.
     */
    public AbstractCard(String last4, String type, String expires, String clientToken, CardProvider provider, String methodType, String consumerId, String consumerReference) {
        this.last4 = last4;
        this.type = type;
        this.expires = expires;
        this.clientToken = clientToken;
        this.provider = provider;
        this.methodType = methodType;
        this.consumerId = consumerId;
        this.consumerReference = consumerReference;
    }

    public final String getClientToken() {
        return this.clientToken;
    }

    public final String getConsumerId() {
        return this.consumerId;
    }

    public final String getConsumerReference() {
        return this.consumerReference;
    }

    public final String getExpires() {
        return this.expires;
    }

    public final String getLast4() {
        return this.last4;
    }

    public final String getMethodType() {
        return this.methodType;
    }

    public final CardProvider getProvider() {
        return this.provider;
    }

    public final String getType() {
        return this.type;
    }

    // Default-argument bridge: consumerReference falls back to null when bit 0x80 of the mask is set
    public AbstractCard(String last4, String type, String expires, String clientToken, CardProvider provider, String methodType, String consumerId, String consumerReference, int mask, DefaultConstructorMarker marker) {
        // Only bit 0x80 is read here. For example, mask 128 forces consumerReference to null
        // whatever was passed, while mask 0 keeps the passed value. Other bits are ignored by this
        // constructor.
        this(last4, type, expires, clientToken, provider, methodType, consumerId, (mask & 128) != 0 ? null : consumerReference);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns true at once. A non-AbstractCard, including null, returns
        // false. Otherwise the fields are compared in turn with Intrinsics.areEqual, which treats
        // two nulls as equal, and the first mismatch ends the comparison.
        if (this != obj) {
            if (obj instanceof AbstractCard) {
                AbstractCard abstractCard = (AbstractCard) obj;
                if (!Intrinsics.areEqual(this.last4, abstractCard.last4) || !Intrinsics.areEqual(this.type, abstractCard.type) || !Intrinsics.areEqual(this.expires, abstractCard.expires) || !Intrinsics.areEqual(this.clientToken, abstractCard.clientToken) || !Intrinsics.areEqual(this.provider, abstractCard.provider) || !Intrinsics.areEqual(this.methodType, abstractCard.methodType) || !Intrinsics.areEqual(this.consumerId, abstractCard.consumerId) || !Intrinsics.areEqual(this.consumerReference, abstractCard.consumerReference)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String last4 = this.last4;
        int i = 0;
        // Folds the eight fields in declaration order, multiplying the running total by 31 before
        // adding each next field, with null fields adding 0. The last field is added without a
        // final multiply. For example, all-null fields give 0, and a card with only
        // consumerReference "a" gives 97.
        int hashCode = (last4 != null ? last4.hashCode() : 0) * 31;
        String type = this.type;
        int hashCode2 = (hashCode + (type != null ? type.hashCode() : 0)) * 31;
        String expires = this.expires;
        int hashCode3 = (hashCode2 + (expires != null ? expires.hashCode() : 0)) * 31;
        String clientToken = this.clientToken;
        int hashCode4 = (hashCode3 + (clientToken != null ? clientToken.hashCode() : 0)) * 31;
        CardProvider cardProvider = this.provider;
        int hashCode5 = (hashCode4 + (cardProvider != null ? cardProvider.hashCode() : 0)) * 31;
        String methodType = this.methodType;
        int hashCode6 = (hashCode5 + (methodType != null ? methodType.hashCode() : 0)) * 31;
        String consumerId = this.consumerId;
        int hashCode7 = (hashCode6 + (consumerId != null ? consumerId.hashCode() : 0)) * 31;
        String consumerReference = this.consumerReference;
        if (consumerReference != null) {
            i = consumerReference.hashCode();
        }
        return hashCode7 + i;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, and null fields print as "null".
        return "AbstractCard(last4=" + this.last4 + ", type=" + this.type + ", expires=" + this.expires + ", clientToken=" + this.clientToken + ", provider=" + this.provider + ", methodType=" + this.methodType + ", consumerId=" + this.consumerId + ", consumerReference=" + this.consumerReference + ")";
    }
}
