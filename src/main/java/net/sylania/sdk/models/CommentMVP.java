/*
 * Holds an MVP board for two sides as two MvpElement values, each with three player names and
 * numbers, three vote counts and a list of user strings. There is no logic: counts, names and
 * users are stored as given, and nothing ties a vote count to a player beyond the matching digit
 * in the names.
 */
package net.sylania.sdk.models;

import java.util.ArrayList;

public class CommentMVP {

    public static class MvpElement {
        private String player1name;
        private String player1number;
        private String player2name;
        private String player2number;
        private String player3name;
        private String player3number;
        /**
         * Starts as null until set; the getter hands out this same list, so adding to it changes
         * this element directly.
         */
        private ArrayList<String> users;
        /**
         * The three counts start at 0 and are never incremented here; any change comes through the
         * setters.
         */
        private int votes1;
        private int votes2;
        private int votes3;

        public int getVotes1() {
            return votes1;
        }

        public void setVotes1(int votes1) {
            this.votes1 = votes1;
        }

        public String getPlayer2number() {
            return player2number;
        }

        public void setPlayer2number(String player2number) {
            this.player2number = player2number;
        }

        public String getPlayer1number() {
            return player1number;
        }

        public void setPlayer1number(String player1number) {
            this.player1number = player1number;
        }

        public int getVotes3() {
            return votes3;
        }

        public void setVotes3(int votes3) {
            this.votes3 = votes3;
        }

        public String getPlayer3number() {
            return player3number;
        }

        public void setPlayer3number(String player3number) {
            this.player3number = player3number;
        }


        public String getPlayer3name() {
            return player3name;
        }

        public void setPlayer3name(String player3name) {
            this.player3name = player3name;
        }


        public int getVotes2() {
            return votes2;
        }

        public void setVotes2(int votes2) {
            this.votes2 = votes2;
        }

        public String getPlayer1name() {
            return player1name;
        }

        public void setPlayer1name(String player1name) {
            this.player1name = player1name;
        }

        public String getPlayer2name() {
            return player2name;
        }

        public void setPlayer2name(String player2name) {
            this.player2name = player2name;
        }

        public ArrayList<String> getUsers() {
            return users;
        }

        public void setUsers(ArrayList<String> users) {
            this.users = users;
        }
    }

    /**
     * These field names differ from the setter parameters only by case, which lets the setters
     * assign without this. Both sides start as null.
     */
    private MvpElement TeamA;
    private MvpElement TeamB;

    public MvpElement getTeamA() {
        return TeamA;
    }

    public void setTeamA(MvpElement teamA) {
        TeamA = teamA;
    }

    public MvpElement getTeamB() {
        return TeamB;
    }

    public void setTeamB(MvpElement teamB) {
        TeamB = teamB;
    }
}
