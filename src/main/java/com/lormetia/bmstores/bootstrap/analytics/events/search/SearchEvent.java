/*
 * Carries a search term to Analytics, which logs its toString, so the term "shoes" logs as
 * "search: shoes".
 */
package com.lormetia.bmstores.bootstrap.analytics.events.search;

/**
 * A search the shopper made.
 */
public class SearchEvent {
    private final String searchTerm;

    public SearchEvent(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    @Override
    public String toString() {
        return "search: " + searchTerm;
    }
}
