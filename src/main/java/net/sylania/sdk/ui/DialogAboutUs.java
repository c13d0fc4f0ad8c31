/*
 * An about dialog that inflates its own layout, makes one text view open a web page through an
 * ACTION_VIEW intent, and shows a fixed version label. It registers with the shared event bus when
 * constructed and unregisters when detached from the window.
 */
package net.sylania.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.sylania.sdk.R;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.LayoutTypeface;


public class DialogAboutUs extends AlertDialog {

    private final View content;
    private TextView textViewUrlPfp;
    private TextView textViewVersion;

    public DialogAboutUs(Activity context) {
        super(context);
        LayoutInflater factory = LayoutInflater.from(context);
        content = factory.inflate(R.layout.dialog_about, null);
        setView(content);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are looked up in onCreate, after setView has attached the inflated layout, so
        // findViewById can reach them.
        textViewUrlPfp = (TextView) findViewById(R.id.textViewUrlPfp);
        textViewVersion = (TextView) findViewById(R.id.textViewVersion);

        textViewUrlPfp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sports-sdk.example/goals"));
                getContext().startActivity(i);
            }
        });

        // The label is built as "Ver." plus a space plus the number, giving "Ver. 1.0".
        String version = "Ver." + " " + "1.0";
        textViewVersion.setText(version);
    }

    @Override
    public void onAttachedToWindow() {
        // The typeface pass runs over the root view with id lay before the superclass call.
        LayoutTypeface.adjustViewTypeface(findViewById(R.id.lay));
        super.onAttachedToWindow();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here pairs with the register in the constructor, so the bus drops the
        // dialog once it leaves the window.
        BusProvider.getInstance().unregister(this);
    }


}
