/*
 * Reply of the bill, consumption and invitation queries: the history entries.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class Bills {
    private List<HistoryBean> history;

    public List<HistoryBean> getHistory() {
        return history;
    }

    /**
     * One bill entry. Bill rows use the numeric type (12, 13, 14 membership, 15 member
     * export, 18 human dubbing), fee, description, trade number and time; consumption rows
     * use sourceid, name, cash and time; invitation rows use the agent level (lvl), name,
     * userid and time; subscriptions use id, title, fee, time and status ("1" while
     * active).
     */
    public static class HistoryBean {
        private String id;
        private String type;
        private String title;
        private String description;
        private String fee;
        private String cash;
        private String tradeno;
        private String time;
        private String status;
        private String name;
        private String userid;
        private String sourceid;
        private String lvl;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getFee() {
            return fee;
        }

        public String getCash() {
            return cash;
        }

        public String getTradeno() {
            return tradeno;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getUserid() {
            return userid;
        }

        public String getSourceid() {
            return sourceid;
        }

        public String getLvl() {
            return lvl;
        }
    }
}
