package com.ralvero.common.search;

import com.ralvero.common.bean.ContractorEntity;

/**
 * One searchable contact row: the name shown (and matched by the filter) and the contact itself.
 */
public class ContractorItem {

    private final String displayName;
    private final ContractorEntity contractor;
    /** Upper-case initial of the name, or '#'; the list is ordered by it. */
    final char initial;

    /**
     * Package-private: items come from ContactGrouper.groupByName, which derives initial from
     * displayName.
     */
    ContractorItem(String displayName, char initial, ContractorEntity contractor) {
        this.displayName = displayName;
        this.initial = initial;
        this.contractor = contractor;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ContractorEntity getContractor() {
        return contractor;
    }

    @Override
    public String toString() {
        // Returns the name, so FilterableAdapter's default filter text matches on it.
        return displayName;
    }
}
