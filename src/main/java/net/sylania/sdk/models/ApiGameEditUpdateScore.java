/*
 * Holds one snapshot of a game's state as plain fields with getters and setters and no logic: a
 * timestamp, live and overtime flags, paired a and b counters, text values and an untyped history
 * list. Nothing checks ranges or links between fields, so callers must keep them consistent
 * themselves.
 */
package net.sylania.sdk.models;

import java.util.List;

public class ApiGameEditUpdateScore {

    /**
     * Stored as a long with no unit enforced; it stays 0 until set.
     */
    private long gameupdated_at;
    private boolean live;
    /**
     * All seven counters start at 0 and accept any int, including negatives.
     */
    private int  score_a, score_b, period, fouls_a, fouls_b, timeout_a, timeout_b;
    /**
     * All eight text fields start as null rather than empty, so readers must check them before
     * use.
     */
    private String timer, possession, tablescore, exclusion_a1, exclusion_a2, exclusion_b1, exclusion_b2, advantage;
    private boolean overtime;
    /**
     * The wildcard element type means callers get no element type from the getter and must cast
     * each entry; the list starts as null.
     */
    private List<?> history;

    /**
     * The class can be built empty and then filled through the setters.
     */
    public ApiGameEditUpdateScore() {
    }

    public long getGameupdated_at() {
        return gameupdated_at;
    }

    public void setGameupdated_at(long gameupdated_at) {
        this.gameupdated_at = gameupdated_at;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public int getScore_a() {
        return score_a;
    }

    public void setScore_a(int score_a) {
        this.score_a = score_a;
    }

    public int getScore_b() {
        return score_b;
    }

    public void setScore_b(int score_b) {
        this.score_b = score_b;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public int getFouls_a() {
        return fouls_a;
    }

    public void setFouls_a(int fouls_a) {
        this.fouls_a = fouls_a;
    }

    public int getFouls_b() {
        return fouls_b;
    }

    public void setFouls_b(int fouls_b) {
        this.fouls_b = fouls_b;
    }

    public String getPossession() {
        return possession;
    }

    public void setPossession(String possession) {
        this.possession = possession;
    }

    public String getTablescore() {
        return tablescore;
    }

    public void setTablescore(String tablescore) {
        this.tablescore = tablescore;
    }

    public int getTimeout_a() {
        return timeout_a;
    }

    public void setTimeout_a(int timeout_a) {
        this.timeout_a = timeout_a;
    }

    public int getTimeout_b() {
        return timeout_b;
    }

    public void setTimeout_b(int timeout_b) {
        this.timeout_b = timeout_b;
    }

    public String getExclusion_a1() {
        return exclusion_a1;
    }

    public void setExclusion_a1(String exclusion_a1) {
        this.exclusion_a1 = exclusion_a1;
    }

    public String getExclusion_a2() {
        return exclusion_a2;
    }

    public void setExclusion_a2(String exclusion_a2) {
        this.exclusion_a2 = exclusion_a2;
    }

    public String getExclusion_b1() {
        return exclusion_b1;
    }

    public void setExclusion_b1(String exclusion_b1) {
        this.exclusion_b1 = exclusion_b1;
    }

    public String getExclusion_b2() {
        return exclusion_b2;
    }

    public void setExclusion_b2(String exclusion_b2) {
        this.exclusion_b2 = exclusion_b2;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public boolean isOvertime() {
        return overtime;
    }

    public void setOvertime(boolean overtime) {
        this.overtime = overtime;
    }

    public List<?> getHistory() {
        return history;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getHistory.
     */
    public void setHistory(List<?> history) {
        this.history = history;
    }
}
