/*
 * Holds the parameters of a goods search request, the name, page and page size; each setter stores
 * one value and returns this, so calls can be chained before sending.
 */
package com.tf.mantian.search.viewmodel;

import com.hjq.http.config.IRequestApi;

public class SearchApi implements IRequestApi {
    private String name;

    public SearchApi setName(String name) {
        this.name = name;
        return this;
    }

    private int page;

    public SearchApi setPage(int page) {
        this.page = page;
        return this;
    }

    private int size;

    public SearchApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/goods/search";
    }


}
