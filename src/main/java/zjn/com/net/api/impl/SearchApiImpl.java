/*
 * Loads and clears the search history and searches the user's collection. Each is a GET whose
 * exception or parsed result is passed to notifyObservers. queryMyCollectionList is the only
 * method that takes free text, so it alone URL-encodes a value before building its query string;
 * the other two send fixed addresses. No state is kept between calls.
 */
package zjn.com.net.api.impl;

import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Observer;

import zjn.com.net.HttpClient;
import zjn.com.net.api.SimpleApi;
import zjn.com.net.model.response.SearchContentResult;
import zjn.com.net.model.response.SearchHistoryDelResult;
import zjn.com.net.model.response.SearchHistoryListResult;

public class SearchApiImpl extends ApiObservable implements SimpleApi {
    public SearchApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void loadSearchHistory() {
        String url = "http://203.0.113.10:8097/market/search/getSearchHistory";
        HttpClient.get(url, new HttpClient.Callback<SearchHistoryListResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A null observer drops the outcome here, as in every callback of this class.
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(SearchHistoryListResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void deleteSearchHistory() {
        // Clearing the history is a plain GET with no parameters; the reply is parsed as
        // SearchHistoryDelResult.
        String url = "http://203.0.113.10:8097/market/search/delSearchHistory";
        HttpClient.get(url, new HttpClient.Callback<SearchHistoryDelResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(SearchHistoryDelResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void queryMyCollectionList(int flag, int listType,String keyword, int pageNum, int pageSize) {
        // The keyword is user input, so it is encoded before going into the query string
        String encodedKeyword;
        try {
            // String.valueOf turns a null keyword into the text null before encoding, and
            // URLEncoder uses form encoding, so a b&c becomes a+b%26c.
            encodedKeyword = URLEncoder.encode(String.valueOf(keyword), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKeyword = String.valueOf(keyword);
        }
        // Parameters are sent in the order flag, listType, keywordSearch, pageSize, pageNum, which
        // differs from the argument order; only the keyword needs encoding because the rest are
        // ints.
        String url = "http://203.0.113.10:8097/market/favorite/queryMyCollectionList?"
                +"flag="+flag
                +"&"+"listType="+listType
                +"&"+"keywordSearch="+encodedKeyword
                +"&"+"pageSize="+pageSize
                +"&"+"pageNum="+pageNum;
        HttpClient.get(url, new HttpClient.Callback<SearchContentResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(SearchContentResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }
}
