/*
 * Declares the three view handles of the fragment_user_info layout, a Button and two TextViews,
 * with static inflate and bind entry points. Overloads without a DataBindingComponent supply
 * DataBindingUtil.getDefaultComponent() and forward to the full ones, which pass the layout
 * resource to DataBindingUtil. The fields are set once through the protected constructor.
 */
package net.sylania.sdk.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentUserInfoBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.Button buttonFollowMe;
    @NonNull
    public final android.widget.TextView textViewFollowedNum;
    @NonNull
    public final android.widget.TextView textViewFollowersNum;
    /**
     * Arguments follow the fields' alphabetical order, with textViewFollowedNum before
     * textViewFollowersNum; a caller passing them by position must keep that order, or the two
     * TextViews land in each other's fields.
     */
    protected FragmentUserInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button buttonFollowMe
        , android.widget.TextView textViewFollowedNum
        , android.widget.TextView textViewFollowersNum
        ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonFollowMe = buttonFollowMe;
        this.textViewFollowedNum = textViewFollowedNum;
        this.textViewFollowersNum = textViewFollowersNum;
    }
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToParent true adds the inflated root to parent; false uses parent only for layout
        // parameters.
        return android.databinding.DataBindingUtil.<FragmentUserInfoBinding>inflate(inflater, net.sylania.sdk.R.layout.fragment_user_info, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root is neither attached nor given layout parameters from
        // one.
        return android.databinding.DataBindingUtil.<FragmentUserInfoBinding>inflate(inflater, net.sylania.sdk.R.layout.fragment_user_info, null, false, bindingComponent);
    }
    public static FragmentUserInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUserInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the view being the root of a fragment_user_info layout.
        return (FragmentUserInfoBinding)bind(bindingComponent, view, net.sylania.sdk.R.layout.fragment_user_info);
    }

}
