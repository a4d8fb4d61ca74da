/*
 * Stand-in for the Baidu search SDK's SuggestionResult (not served).
 */
package com.baidu.mapapi.search.sug;

import java.util.List;

public class SuggestionResult {
    List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
    }
}
