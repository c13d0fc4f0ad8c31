/*
 * Finds friends from the device contacts through the backend, lists them, and sends the chosen
 * ones to be added. onCreate shows the refresh spinner and either asks for READ_CONTACTS or goes
 * straight to tryToFindFriends; the permission callback continues the same way or leaves the
 * screen. The find result is stored in modelsApiUserCollection and fed to an adapter. The add
 * action later reads entries from that same collection. isAdding is shared between the add request
 * and onBackPressed to keep the screen open while adding runs. Each permitted exit reloads the
 * HOME list.
 */
package net.sylania.sdk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appspot.sylania2015.my_livescore.model.ModelsApiUserCollectionMyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiUserElementMyLivescore;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.ui.AdapterFindFriends;

public class ActivityFindFriends extends ActivityWithBus {

    private ListView listView;
    private AdapterFindFriends adapter;
    private ModelsApiUserCollectionMyLivescore modelsApiUserCollection;
    private Menu menu_2;
    /**
     * True from the moment addFriends is called until its callback runs; onBackPressed refuses to
     * leave while it is set.
     */
    private boolean isAdding;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textViewMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findfriends);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.findFriends);
        getSupportActionBar().setSubtitle(R.string.app_name);
        listView = (ListView) findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);

        // Pull-to-refresh is disabled; the layout serves only as a progress spinner toggled by
        // setRefreshing.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccentTrasparent));
        swipeRefreshLayout.setRefreshing(true);

        // The request code is the ordinal of PERMISSION_CONTACTS, the same value
        // onRequestPermissionsResult matches on.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, Finals.INTENTS.PERMISSION_CONTACTS.ordinal());
        }  else {
            tryToFindFriends();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.findfriend, menu);
        menu_2 = menu;
        // The add action stays hidden until a find result arrives.
        menu.findItem(R.id.action_add_friends).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_add_friends) {


            ArrayList<String> userIds = new ArrayList<>();
            // The collection is the one stored by the tryToFindFriends callback, whose entries the
            // adapter shows.
            for (ModelsApiUserElementMyLivescore modelsApiUserElement : modelsApiUserCollection.getFriends()) {
                // Only entries whose status is exactly "ON" are sent; a null status is skipped and
                // the comparison is case-sensitive. For example, statuses ON, OFF and null yield
                // one id.
                if (modelsApiUserElement.getStatus() != null && modelsApiUserElement.getStatus().equals("ON")) {
                    userIds.add(modelsApiUserElement.getUserId());
                }
            }

            // The flag is set before the request so that a back press during it is blocked.
            isAdding = true;
            swipeRefreshLayout.setRefreshing(true);
            appInfo.serviceMain.addFriends(userIds, new ResultInterface() {
                @Override
                public void onResult(boolean result, Object object, String message) {
                    isAdding = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (result) {
                        Toast.makeText(ActivityFindFriends.this, R.string.toast_friends_added, Toast.LENGTH_SHORT).show();
                        // On success this exit passes the isAdding check, since the flag was
                        // cleared at the top of the callback.
                        onBackPressed();
                    } else {
                        Toast.makeText(ActivityFindFriends.this, R.string.toast_friends_add_error, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The live permission state is checked instead of grantResults.
        if(requestCode == Finals.INTENTS.PERMISSION_CONTACTS.ordinal()) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                tryToFindFriends();
            } else {
                Toast.makeText(this, "Permissions not available", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
    }

    private void tryToFindFriends() {
        appInfo.serviceMain.findFriend(new ResultInterface() {
            @Override
            public void onResult(boolean result, Object object, String message) {

                // menu_2 is the menu stored by onCreateOptionsMenu.
                menu_2.findItem(R.id.action_add_friends).setVisible(true);

                swipeRefreshLayout.setRefreshing(false);
                modelsApiUserCollection = (ModelsApiUserCollectionMyLivescore) object;
                // A null result is treated as a network error and the screen closes.
                if(modelsApiUserCollection == null) {
                    Toast.makeText(ActivityFindFriends.this, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else if (modelsApiUserCollection.getFriends() == null || modelsApiUserCollection.getFriends().isEmpty()) {
                    textViewMessage.setText(R.string.label_no_friends_found);
                    menu_2.findItem(R.id.action_add_friends).setVisible(false);
                } else {
                    // The message view is hidden only when there are entries to list.
                    textViewMessage.setVisibility(View.GONE);
                    adapter = new AdapterFindFriends(ActivityFindFriends.this, modelsApiUserCollection);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Blocks leaving while an add request is pending.
        if (isAdding) {
            Toast.makeText(this, R.string.toast_adding_is_running, Toast.LENGTH_SHORT).show();
        } else {
            // Asks for the HOME lists to reload before the screen closes.
            appInfo.tryToLoadLists(Finals.GameListType.HOME);
            // The real back action is posted to this thread's message queue, so it runs after the
            // current call has returned instead of inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ActivityFindFriends.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Receives BusEvent posts from the bus and ignores them.
     */
    @Subscribe
    public void ascoltaGliEventi(BusEvent busEvent) {
    }
}
