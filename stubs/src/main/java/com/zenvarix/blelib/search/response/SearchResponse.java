// Stand-in for the BLE host library (not available): the events of a scan.
package com.zenvarix.blelib.search.response;

import com.zenvarix.blelib.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
