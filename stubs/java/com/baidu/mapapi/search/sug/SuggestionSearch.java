// Stand-in for Baidu Map SDK: input suggestions. The app sets no listener for them, and the service can't be
// reached here, so a request has no answer.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        return true;
    }
}
