/*
 * Typed response for paged list requests: the data part of HttpData is a ListBean that holds the
 * page position, the page size, a last-page flag and the items of the current page.
 */
package com.tf.mantian.httpmodel;

import java.util.List;

public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static class ListBean<T> {

        private int page;
        private int pages;
        private int pageSize;
        private boolean isLastPage;
        private List<T> result;

        public boolean isLastPage() {
            return isLastPage;
        }

        /**
         * Returns the pages field.
         */
        public int getTotalNumber() {
            return pages;
        }

        public int getPageIndex() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * Items of the current page, null until set.
         */
        public List<T> getResult() {
            return result;
        }
    }
}
