/*
 * Gson-bound shape of the day's sports list: a status code and a list of matches. Each match pairs
 * two teams with a start time, team, level and channel icons, and a channel id. The getters return
 * the public fields unchanged.
 */
package com.bx.launcher.model;

import java.util.List;

/**
 * The day's sports list as Gson reads it from the server's JSON; code 0 means success.
 */
public class GameBean {
    public int code;
    /**
     * Gson leaves this null when the JSON has no data member.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int channelid;
        public String ateam;
        public String bteam;
        /**
         * The start time is kept as the text sent; nothing here parses it.
         */
        public String stime;
        public String aicon;
        public String bicon;
        public String levelicon;
        /** Comma-separated channel icon URLs. */
        public String channelicon;

        public int getChannelid() {
            return channelid;
        }

        public String getAteam() {
            return ateam;
        }

        public String getBteam() {
            return bteam;
        }

        public String getStime() {
            return stime;
        }

        public String getAicon() {
            return aicon;
        }

        public String getBicon() {
            return bicon;
        }

        public String getLevelicon() {
            return levelicon;
        }

        public String getChannelicon() {
            return channelicon;
        }
    }
}
