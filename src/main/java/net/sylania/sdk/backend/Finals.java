package net.sylania.sdk.backend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.sylania.sdk.R;

public class Finals {

    public static final String FONT_BOLD = "Roboto-Medium.ttf";
    public static final String FONT_NORMAL = "Roboto-Regular.ttf";
    public static final String FONT_ITALIC = "Roboto-Light.ttf";

    /**
     * Expects a one-character string "0" to "9". Any other string returns 0, as does the "-" of a
     * negative score. A null digit throws, because switch on a String dereferences it.
     */
    public static int getScoreDigit(String digit) {
        int digitMipmap = 0;
        switch (digit) {
            case ("0"):
                digitMipmap = R.drawable.red0;
                break;
            case ("1"):
                digitMipmap = R.drawable.red1;
                break;
            case ("2"):
                digitMipmap = R.drawable.red2;
                break;
            case ("3"):
                digitMipmap = R.drawable.red3;
                break;
            case ("4"):
                digitMipmap = R.drawable.red4;
                break;
            case ("5"):
                digitMipmap = R.drawable.red5;
                break;
            case ("6"):
                digitMipmap = R.drawable.red6;
                break;
            case ("7"):
                digitMipmap = R.drawable.red7;
                break;
            case ("8"):
                digitMipmap = R.drawable.red8;
                break;
            case ("9"):
                digitMipmap = R.drawable.red9;
                break;
        }
        return digitMipmap;
    }

    /**
     * scoreView must hold at least three ImageView children, in the order hundreds, tens, units.
     */
    public static void updateScore(ViewGroup scoreView, long score) {
        // The hundreds digit is hidden below 100, so 42 shows as "42". The tens digit always stays
        // visible, so 7 shows as "07".
        if (score > 99) {
            scoreView.getChildAt(0).setVisibility(View.VISIBLE);
        } else {
            scoreView.getChildAt(0).setVisibility(View.GONE);
        }

        // Pads on the left and keeps the last three characters. For example, 7 becomes "0007" and
        // then "007". 1234 becomes "0001234" and then "234", so only the last three digits are
        // shown.
        String scoreFull = "000" + score;
        scoreFull = scoreFull.substring(scoreFull.length() - 3);

        ((ImageView) scoreView.getChildAt(0)).setImageResource(getScoreDigit(scoreFull.substring(0, 1)));
        ((ImageView) scoreView.getChildAt(1)).setImageResource(getScoreDigit(scoreFull.substring(1, 2)));
        ((ImageView) scoreView.getChildAt(2)).setImageResource(getScoreDigit(scoreFull.substring(2, 3)));
    }

    /**
     * Ordinal order follows the login flow. Keep it if any code compares or stores ordinals.
     */
    public enum LoginStatus {
        FIRST_TIME,
        ANONYMOUS,
        PHONE_LOGIN,
        TOKEN_RECEIVED,
        COMPLETED;
    }

    public enum ImageRequested {
        AVATAR,
        COVER
    }

    public enum FollowType {
        FOLLOWERS,
        FOLLOWED
    }

    public enum GameListType {
        HOME,
        MINE,
        LAST,
        SEARCH,
        ALL
    }

    /**
     * Ordinals of this enum are used as request codes, as in ImageCropHelper. Reordering or
     * inserting values changes the codes that results are matched against.
     */
    public enum INTENTS {
        ACTIVITY_CAMERA,
        ACTIVITY_GALLERY,
        ACTIVITY_CROP,
        PERMISSION_CAMERA,
        PERMISSION_CONTACTS,
        SIGNIN_REQUESTED
    }


    public enum PREF_KEYS {
        SETTINGS
    }

    public enum ERRORS {
        NETWORK_PROBLEMS,
        ALREADY_UPDATED
    }

    public enum ApiCommentTypes {
        CHRONICLE,
        MVP,
        MVP_VOTE
    }

    public enum ApiActionTypes {
        LOGIN,
        UPDATE_PROFILE,
        GAME_UPSERT_GAME,
        GAME_UPDATE_SCORE,
        GAME_UPDATE_DESCRIPTION,
        COMMENT_ADD,
        FOLLOW_USER,
        CREATE_MVP_BOARD
    }

    public enum ApiGameEditType {
        UPSERT_GAME,
        FIREBASE_REFRESH_GAME,
        UPDATE_SCORE,
        UPDATE_DESCRIPTION
    }


    public enum RequestType {
        BOUND_SERVICE,                      // Communicates the binded service when is started
        LOAD_ELEMENT_LIST,                  // Tells the adapter to refresh or load more data
        UPDATE_DONE,                        // Tells the adapter check the star => is like and the 3 points => update objects
        LIST_ITEM_TO_UPDATE_CHANGED,        // Tells the adapter that a list game has been updated and checks if needs some view changes
        GAME_ADDED,                         // Tells the adapter that a game has been created, so will try to remove the first game of the list
        LOGOUT_REQUESTED,                   // Logout has been requested
        LOGIN_CHANGE_STATUS,                // Tells the login activity that the LoginStatus has been updated
        GAME_CHANGED,                       // When game is loaded or updated from my livescore server or firebase realtime database
        CHRONICLE_ADD,                      // Clears the chronicle editText and scrolls down
        CHRONICLE_CHANGE,                   // Updates the ChronicleEntry
        MVP_CHANGE,                         // One or more values of MvpBoard or MvpBoard[] have changed
        OBTAINED_KEY,                       // Is for firebase generated Keys
        START_OF_LISTLOADED,                // start of any list/line has been reached from ONLINE data before reached the OFFLINE data
        END_OF_LISTLOADED,                  // end of any list/line has been reached from ONLINE data before reached the OFFLINE data
        MASSIVE_CHANGE                      // For example app is closed while create game without network connection
    }

    public enum Sports {
        basket,
        futsal,
        volley
    }
}
