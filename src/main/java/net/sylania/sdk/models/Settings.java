/*
 * Keeps app settings: a last-sync time for the home tab, a search text with an optional date
 * range, and push-token state. Each setter calls notifyChange, inherited from
 * Persister.PersisterObservable, and searchString(Context) turns the search fields into a display
 * label.
 */
package net.sylania.sdk.models;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;

import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.Utils;

public class Settings extends Persister.PersisterObservable {
    private long tabHomeLastSync;

    private String searchString = "";
    private boolean searchSwitchDate = false;
    /**
     * Both dates start at the time the object is built. Their getters return the stored Calendar
     * itself, so changing it changes the setting without a notifyChange call.
     */
    private Calendar searchStartDate = Calendar.getInstance();
    private Calendar searchEndDate = Calendar.getInstance();

    private String pushToken = "";
    private boolean notificationTokenOK = false;

    public Settings() {
    }

    public long getTabHomeLastSync() {
        return tabHomeLastSync;
    }

    public void setTabHomeLastSync(long tabHomeLastSync) {
        this.notifyChange();
        this.tabHomeLastSync = tabHomeLastSync;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
        notifyChange();
    }

    public boolean isSearchSwitchDate() {
        return searchSwitchDate;
    }

    public void setSearchSwitchDate(boolean searchSwitchDate) {
        this.searchSwitchDate = searchSwitchDate;
        notifyChange();
    }

    public Calendar getSearchStartDate() {
        return searchStartDate;
    }

    public void setSearchStartDate(Calendar searchStartDate) {
        this.searchStartDate = searchStartDate;
        notifyChange();
    }

    public Calendar getSearchEndDate() {
        return searchEndDate;
    }

    public void setSearchEndDate(Calendar searchEndDate) {
        this.searchEndDate = searchEndDate;
        notifyChange();
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        notifyChange();
    }

    public boolean isNotificationTokenOK() {
        return notificationTokenOK;
    }

    public void setNotificationTokenOK(boolean notificationTokenOK) {
        this.notificationTokenOK = notificationTokenOK;
        notifyChange();
    }

    /**
     * Example: empty text with the date switch off gives "Results Search for all games "; the text
     * cup gives "Results Search for 'cup' games ".
     */
    public String searchString(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("Results Search for ");
        if (Utils.isNullOrWhiteSpaces(searchString)) {
            sb.append("all");

        } else {
            sb.append("'");
            sb.append(searchString);
            sb.append("'");
        }
        sb.append(" games ");
        // With the switch on, " from <start> to <end>" follows the trailing space of " games ",
        // which leaves two spaces before from.
        if (searchSwitchDate) {
            // Uses the device's locale date format from Android, so the same dates print
            // differently under other locales.
            DateFormat format = android.text.format.DateFormat.getDateFormat(context);

            sb.append(" from ");
            sb.append(format.format(getSearchStartDate().getTime()));
            sb.append(" to ");
            sb.append(format.format(getSearchEndDate().getTime()));
        }
        return sb.toString();
    }

}
