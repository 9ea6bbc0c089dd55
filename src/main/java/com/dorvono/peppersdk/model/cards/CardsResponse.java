/*
 * Wraps the card list from a response under the key "cards", plus an additionalProperties map.
 * Both start empty, so a missing key leaves an empty collection, not null.
 */
package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardsResponse {

    @Expose
    @SerializedName("cards")
    private List<Card> cards = new ArrayList<>();
    @Expose
    @SerializedName("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public List<Card> getCards() {
        return cards;
    }

    /**
     * Changes the same map that getAdditionalProperties returns; a repeated key replaces its
     * earlier value.
     */
    public void setAdditionalProperty(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
