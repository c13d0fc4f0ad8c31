/*
 * Shows a placeholder layout whose image can be swapped through setIcon; it listens on the bus but
 * handles no events.
 */
package net.sylania.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;

import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.models.BusEvent;

public class FragmentUnderConstruction extends FragmentBase {
    private ImageView imageView;

    public static FragmentUnderConstruction newInstance() {
        FragmentUnderConstruction fragment = new FragmentUnderConstruction();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_under_construction, container, false);

    }

    /**
     * imageView is only found in onViewCreated, so setIcon works only once the view exists; while
     * detached from an activity the call does nothing.
     */
    public void setIcon(int drawableIcon){
        if (getActivity() != null){
            imageView.setImageDrawable(getResources().getDrawable(drawableIcon));
        }
    }

    @Subscribe
    public void ascoltaGliEventi(final BusEvent event) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Typefaces are adjusted on the whole inflated view before the image is looked up.
        LayoutTypeface.adjustViewTypeface(view);
        imageView = (ImageView) view.findViewById(R.id.imageView);
    }
}
