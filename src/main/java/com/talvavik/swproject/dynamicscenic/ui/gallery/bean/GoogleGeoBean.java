/*
 * Reply to a reverse lookup from coordinates: a status string and a list of results, each holding
 * one address line.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import java.util.List;

/**
 * 地理编码（按坐标查地址）的回复：results 按远近排列，取第一个的 formatted_address
 */
public class GoogleGeoBean {

    /**
     * Text status of the lookup; check it, and check that results is non-empty, before reading
     * results.get(0).
     */
    private String status;
    private List<ResultsBean> results;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        /**
         * The full address as one line, and the only field kept from each result.
         */
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }
    }
}
