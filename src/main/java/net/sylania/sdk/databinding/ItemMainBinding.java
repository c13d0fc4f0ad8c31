/*
 * Declares the view handles of the item_main layout: a CardView, six LinearLayouts, two Space
 * views and ten TextViews, nineteen in all. Static inflate and bind entry points turn the
 * item_main resource, or a view already inflated from it, into a binding. The shorter overloads
 * supply DataBindingUtil.getDefaultComponent() and forward to the full ones, which call
 * DataBindingUtil. All fields are final and set once through the protected constructor, so a
 * binding keeps the same views for its whole life.
 */
package net.sylania.sdk.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemMainBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.LinearLayout layoutCategory;
    @NonNull
    public final android.widget.LinearLayout layoutDescription;
    @NonNull
    public final android.widget.LinearLayout layoutLive;
    @NonNull
    public final android.widget.LinearLayout layoutOfficial;
    @NonNull
    public final android.widget.LinearLayout layoutPhase;
    @NonNull
    public final android.widget.LinearLayout layoutTournament;
    @NonNull
    public final android.widget.Space space1;
    @NonNull
    public final android.widget.Space space2;
    @NonNull
    public final android.widget.TextView sportIcon;
    @NonNull
    public final android.widget.TextView textViewCategory;
    @NonNull
    public final android.widget.TextView textViewPhase;
    @NonNull
    public final android.widget.TextView textViewScoreA;
    @NonNull
    public final android.widget.TextView textViewScoreB;
    @NonNull
    public final android.widget.TextView textViewTeamA;
    @NonNull
    public final android.widget.TextView textViewTeamB;
    @NonNull
    public final android.widget.TextView textViewTesto;
    @NonNull
    public final android.widget.TextView textViewTournament;
    @NonNull
    public final android.widget.TextView textViewUsername;
    /**
     * The nineteen view arguments follow the fields' alphabetical order, not the layout order.
     * Callers pass them by position, and with ten TextViews and six LinearLayouts a swap within
     * one type still compiles yet binds the wrong view, e.g. textViewTeamA and textViewTeamB.
     */
    protected ItemMainBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.CardView cardView
        , android.widget.LinearLayout layoutCategory
        , android.widget.LinearLayout layoutDescription
        , android.widget.LinearLayout layoutLive
        , android.widget.LinearLayout layoutOfficial
        , android.widget.LinearLayout layoutPhase
        , android.widget.LinearLayout layoutTournament
        , android.widget.Space space1
        , android.widget.Space space2
        , android.widget.TextView sportIcon
        , android.widget.TextView textViewCategory
        , android.widget.TextView textViewPhase
        , android.widget.TextView textViewScoreA
        , android.widget.TextView textViewScoreB
        , android.widget.TextView textViewTeamA
        , android.widget.TextView textViewTeamB
        , android.widget.TextView textViewTesto
        , android.widget.TextView textViewTournament
        , android.widget.TextView textViewUsername
        ) {
        // localFieldCount sets how many observable fields the base class watches;
        // ItemMainBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.layoutCategory = layoutCategory;
        this.layoutDescription = layoutDescription;
        this.layoutLive = layoutLive;
        this.layoutOfficial = layoutOfficial;
        this.layoutPhase = layoutPhase;
        this.layoutTournament = layoutTournament;
        this.space1 = space1;
        this.space2 = space2;
        this.sportIcon = sportIcon;
        this.textViewCategory = textViewCategory;
        this.textViewPhase = textViewPhase;
        this.textViewScoreA = textViewScoreA;
        this.textViewScoreB = textViewScoreB;
        this.textViewTeamA = textViewTeamA;
        this.textViewTeamB = textViewTeamB;
        this.textViewTesto = textViewTesto;
        this.textViewTournament = textViewTournament;
        this.textViewUsername = textViewUsername;
    }
    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies whatever component DataBindingUtil holds as its default, so this call follows
        // that global choice.
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToParent false, the parent only supplies layout parameters and the root is
        // returned unattached; with true it is added to the parent.
        return android.databinding.DataBindingUtil.<ItemMainBinding>inflate(inflater, net.sylania.sdk.R.layout.item_main, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from one and is left for
        // the caller to attach.
        return android.databinding.DataBindingUtil.<ItemMainBinding>inflate(inflater, net.sylania.sdk.R.layout.item_main, null, false, bindingComponent);
    }
    public static ItemMainBinding bind(@NonNull android.view.View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the view being the root of an item_main layout.
        return (ItemMainBinding)bind(bindingComponent, view, net.sylania.sdk.R.layout.item_main);
    }

}
