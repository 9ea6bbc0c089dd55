package com.elnono.secretdj.api.model.playhistory;

import com.elnono.secretdj.api.model.common.SectionsItem;

import java.util.List;

/**
 * A venue's play history: success with its sections, or a failure message.
 */
public class PlayHistoryResponse {
    public boolean success;
    public String message;
    public List<SectionsItem> sections;
}
