package com.dorvono.peppersdk.model.cards;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardsResponse {

    @a_2
    @c_2("cards")
    private List<Card> cards = new ArrayList<>();
    @a_2
    @c_2("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public List<Card> getCards() {
        return cards;
    }

    /**
     * Puts into the map, so a repeated key replaces the earlier value.
     */
    public void setAdditionalProperty(String key, Object value) {
        this.additionalProperties.put(key, value);
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
