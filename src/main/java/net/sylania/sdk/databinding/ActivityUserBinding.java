/*
 * Binds the activity_user layout: ten views are handed to the protected constructor and kept in
 * public final fields for direct access. The static inflate and bind overloads use
 * DataBindingUtil's default component when none is given, and always target
 * R.layout.activity_user.
 */
package net.sylania.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sylania.sdk.R;

public abstract class ActivityUserBinding extends ViewDataBinding {


    /**
     * Parameters follow the ASCII order of the field names; the two ImageView arguments share a
     * type, so swapping them still compiles.
     */
    protected ActivityUserBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBar, ViewPager container, CoordinatorLayout coordinatorLayout, ImageView imageViewSfondo, ImageView imageViewUser, RelativeLayout relativeLayout, TabLayout tabs, TextView textViewMotto, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.imageViewSfondo = imageViewSfondo;
        this.imageViewUser = imageViewUser;
        this.relativeLayout = relativeLayout;
        this.tabs = tabs;
        this.textViewMotto = textViewMotto;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Each field holds the view with the matching id in activity_user, assigned once in the
     * constructor.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ViewPager container;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView imageViewSfondo;
    @NonNull
    public final ImageView imageViewUser;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView textViewMotto;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Inflates with the default component, attaching to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding that DataBindingUtil creates for the inflated activity_user view.
     */
    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUserBinding) DataBindingUtil.inflate(inflater, R.layout.activity_user, root, attachToRoot, bindingComponent);
    }

    /**
     * Shortcut that inflates with no parent and the default component.
     */
    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and no attachment, the root's layout parameters are not resolved against
     * any container.
     */
    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityUserBinding>inflate(inflater, R.layout.activity_user, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated activity_user view using the default component.
     */
    public static ActivityUserBinding bind(@NonNull View view) {
        return bind(view,DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view is expected to be the root of an activity_user layout, since that layout id is
     * passed with it.
     */
    public static ActivityUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUserBinding)bind(bindingComponent, view, R.layout.activity_user);
    }
}
