/*
 * Reply to a forward lookup from a place name. Each result nests geometry, then location, then lat
 * and lng. Reading a coordinate goes through results.get(0).getGeometry().getLocation(), and any
 * step can be null or empty when unset, so each one needs checking in turn.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import java.util.List;

/**
 * 地理编码（按地名查坐标）的回复：results[].geometry.location 的 lat、lng
 */
public class GoogleSearchBean {

    /**
     * Text status of the lookup; read it before the results.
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
         * Null when unset.
         */
        private GeometryBean geometry;

        public GeometryBean getGeometry() {
            return geometry;
        }

        public void setGeometry(GeometryBean geometry) {
            this.geometry = geometry;
        }

        public static class GeometryBean {
            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            public static class LocationBean {
                /**
                 * Primitive doubles default to 0.0, so an unset location reads as 0,0 and cannot
                 * be told apart from a real point there.
                 */
                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }
            }
        }
    }
}
