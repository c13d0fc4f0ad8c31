/*
 * Wraps search filters in a nested SearchBean reached through one search field. That field starts
 * as a fresh empty bean, so getSearch returns a usable object until setSearch replaces it.
 */
package net.sylania.sdk.models;

public class SearchParameters {

    public static class SearchBean {
        /**
         * Unset filters keep Java defaults: false for the flags, 0 for the two long bounds and
         * null for sport and country.
         */
        private boolean live, official;
        private long startedfrom, startedto;
        private String sport;
        private String country;

        public boolean isLive() {
            return live;
        }

        public void setLive(boolean live) {
            this.live = live;
        }

        public boolean isOfficial() {
            return official;
        }

        public void setOfficial(boolean official) {
            this.official = official;
        }

        public String getSport() {
            return sport;
        }

        public void setSport(String sport) {
            this.sport = sport;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public long getStartedfrom() {
            return startedfrom;
        }

        public void setStartedfrom(long startedfrom) {
            this.startedfrom = startedfrom;
        }

        public long getStartedto() {
            return startedto;
        }

        public void setStartedto(long startedto) {
            this.startedto = startedto;
        }
    }

    private SearchBean search = new SearchBean();

    public SearchParameters() {
    }

    public SearchBean getSearch() {
        return search;
    }

    /**
     * Accepts null, after which getSearch returns null.
     */
    public void setSearch(SearchBean search) {
        this.search = search;
    }
}
