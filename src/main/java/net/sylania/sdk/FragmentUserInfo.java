/*
 * Shows how many users a user follows and is followed by, and a follow button. Pressing the button
 * queues an ADD follow action for the shown user in appInfo.toBeUpdates, adds the user to the
 * current user's followed list at once, and calls updateUi, which hides the button now that the
 * list holds the user. Nothing is sent to the backend here; the queued action waits in appInfo.
 */
package net.sylania.sdk;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;

import java.util.ArrayList;

import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.databinding.FragmentUserInfoBinding;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.User;

public class FragmentUserInfo extends Fragment {

    /**
     * itsMe and appInfo are static and shared by every instance; each instance shows its own
     * user.
     */
    private static boolean itsMe;
    private User user;
    FragmentUserInfoBinding binding;
    private static AppInfo appInfo;

    public static FragmentUserInfo newInstance(User user) {
        FragmentUserInfo fragment = new FragmentUserInfo();
        fragment.user=user;
        fragment.itsMe = itsMe;
        fragment.appInfo =
                AppInfo.getInstance();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_info, container , false);
        View view=binding.getRoot();
        LayoutTypeface.adjustViewTypeface(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.buttonFollowMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ModelsApiFollowedListApi apiAction = new ModelsApiFollowedListApi();
                apiAction.setFollowedActions(new ArrayList<ModelsApiFollowedElement>());
                ModelsApiFollowedElement a = new ModelsApiFollowedElement();
                a.setAction("ADD");
                a.setFollowed(user.getUserId());
                apiAction.getFollowedActions().add(a);
                // The action has no object key; its payload is the list holding the single ADD
                // element built above.
                appInfo.toBeUpdates.add(new ApiAction(null, Finals.ApiActionTypes.FOLLOW_USER, apiAction));
                appInfo.currentUser.getFollowed().add(user);
                updateUi();
            }
        });
        updateUi();
    }

    /**
     * Does nothing until the binding exists. Counts show list sizes, or "-" when a list is null;
     * the button appears only for a logged-in viewer whose followed list lacks this user, and
     * stays hidden when there is no user.
     */
    void updateUi() {
        if (binding != null) {
            if (user!=null) {
                if (user.getFollowed()!=null)
                    binding.textViewFollowedNum.setText("" + user.getFollowed().size());
                else
                    binding.textViewFollowedNum.setText("-");
                if (user.getFollowers()!=null)
                    binding.textViewFollowersNum.setText("" + user.getFollowers().size());
                else
                    binding.textViewFollowersNum.setText("-");
                if (appInfo.isLoggedIn() && !appInfo.currentUser.getFollowed().contains(user)) {
                    binding.buttonFollowMe.setVisibility(View.VISIBLE);
                } else
                    binding.buttonFollowMe.setVisibility(View.GONE);
            } else
                binding.buttonFollowMe.setVisibility(View.GONE);
        }


    }

}
