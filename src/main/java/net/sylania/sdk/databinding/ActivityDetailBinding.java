/*
 * Binds the activity_detail layout: a subclass finds its views once and hands them to the
 * protected constructor, which keeps them in public final fields so callers can reach each view
 * directly. The static inflate and bind methods are the entry points. The overloads without a
 * DataBindingComponent pass DataBindingUtil's default one, and every overload works with
 * R.layout.activity_detail.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import net.sylania.sdk.R;

public abstract class ActivityDetailBinding extends ViewDataBinding {


    /**
     * Arguments follow the ASCII order of the field names, not their order in the layout, so
     * callers must match positions exactly; the three FloatingActionButton, six ImageView and four
     * TextView parameters share types, so a swap among them still compiles.
     */
    protected ActivityDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBar, ViewPager container, CoordinatorLayout coordinatorLayout, FloatingActionButton fabMenuEditGameDescription, FloatingActionButton fabMenuEditTeamNames, FloatingActionButton fabMenuEndGame, FloatingActionMenu fam, ImageView imageViewPeriodDown, ImageView imageViewPeriodUp, ImageView imageViewScoreADown, ImageView imageViewScoreAUp, ImageView imageViewScoreBDown, ImageView imageViewScoreBUp, LinearLayout layScoreA, LinearLayout layScoreB, LinearLayout layTeamNames, FrameLayout layoutScoreA, FrameLayout layoutScoreB, RelativeLayout relativeLayout, TabLayout tabs, TextView textViewPeriodLabel, TextView textViewPeriodValue, TextView textViewTeamA, TextView textViewTeamB, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.fabMenuEditGameDescription = fabMenuEditGameDescription;
        this.fabMenuEditTeamNames = fabMenuEditTeamNames;
        this.fabMenuEndGame = fabMenuEndGame;
        this.fam = fam;
        this.imageViewPeriodDown = imageViewPeriodDown;
        this.imageViewPeriodUp = imageViewPeriodUp;
        this.imageViewScoreADown = imageViewScoreADown;
        this.imageViewScoreAUp = imageViewScoreAUp;
        this.imageViewScoreBDown = imageViewScoreBDown;
        this.imageViewScoreBUp = imageViewScoreBUp;
        this.layScoreA = layScoreA;
        this.layScoreB = layScoreB;
        this.layTeamNames = layTeamNames;
        this.layoutScoreA = layoutScoreA;
        this.layoutScoreB = layoutScoreB;
        this.relativeLayout = relativeLayout;
        this.tabs = tabs;
        this.textViewPeriodLabel = textViewPeriodLabel;
        this.textViewPeriodValue = textViewPeriodValue;
        this.textViewTeamA = textViewTeamA;
        this.textViewTeamB = textViewTeamB;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Each field holds the view with the matching id in activity_detail; all are final and
     * assigned once in the constructor.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ViewPager container;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FloatingActionButton fabMenuEditGameDescription;
    @NonNull
    public final FloatingActionButton fabMenuEditTeamNames;
    @NonNull
    public final FloatingActionButton fabMenuEndGame;
    @NonNull
    public final FloatingActionMenu fam;
    @NonNull
    public final ImageView imageViewPeriodDown;
    @NonNull
    public final ImageView imageViewPeriodUp;
    @NonNull
    public final ImageView imageViewScoreADown;
    @NonNull
    public final ImageView imageViewScoreAUp;
    @NonNull
    public final ImageView imageViewScoreBDown;
    @NonNull
    public final ImageView imageViewScoreBUp;
    @NonNull
    public final LinearLayout layScoreA;
    @NonNull
    public final LinearLayout layScoreB;
    @NonNull
    public final LinearLayout layTeamNames;
    @NonNull
    public final FrameLayout layoutScoreA;
    @NonNull
    public final FrameLayout layoutScoreB;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView textViewPeriodLabel;
    @NonNull
    public final TextView textViewPeriodValue;
    @NonNull
    public final TextView textViewTeamA;
    @NonNull
    public final TextView textViewTeamB;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Inflates with the default binding component, attaching to root only when attachToRoot is
     * true.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for the newly inflated activity_detail
        // view.
        return (ActivityDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Shortcut that inflates with no parent and the default component.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and no attachment, the root's layout parameters are not resolved against
     * any container.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDetailBinding>inflate(inflater, R.layout.activity_detail, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from activity_detail, using the default component, instead of
     * inflating a new one.
     */
    public static ActivityDetailBinding bind(@NonNull View view) {
        return bind(view,DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view is expected to be the root of an activity_detail layout, since the layout id is
     * passed along with it.
     */
    public static ActivityDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDetailBinding)bind(bindingComponent, view, R.layout.activity_detail);
    }
}
