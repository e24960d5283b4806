/*
 * Holds past search strings as a plain list in data; null until filled.
 */
package zjn.com.net.model.response;

import java.util.List;

public class SearchHistoryListResult extends BaseResult {
    private List<String> data;
    public List<String> getData() { return data; }
}
