/*
 * Declares the view handles for the fragment_stat layout: a line chart, a bar chart, four legend
 * TextViews, a LinearLayout and a CardView, plus the static entry points that produce a binding
 * for it. The inflate overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() to the full overloads. Those hand the layout resource to
 * DataBindingUtil.inflate, and bind does the same for a view that is already inflated. A subclass
 * fills the final fields once through the protected constructor.
 */
package net.sylania.sdk.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final com.db.chart.view.BarChartView barChartView;
    @NonNull
    public final android.support.v7.widget.CardView cardViewBanner;
    @NonNull
    public final android.widget.LinearLayout lay;
    @NonNull
    public final android.widget.TextView legendA;
    @NonNull
    public final android.widget.TextView legendB;
    @NonNull
    public final android.widget.TextView legendBarA;
    @NonNull
    public final android.widget.TextView legendBarB;
    @NonNull
    public final com.db.chart.view.LineChartView lineChartView;
    /**
     * The view arguments follow the fields' alphabetical order, not their place in the layout; a
     * subclass passes them by position, so two swapped TextViews compile but point at the wrong
     * views.
     */
    protected FragmentStatBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.db.chart.view.BarChartView barChartView
        , android.support.v7.widget.CardView cardViewBanner
        , android.widget.LinearLayout lay
        , android.widget.TextView legendA
        , android.widget.TextView legendB
        , android.widget.TextView legendBarA
        , android.widget.TextView legendBarB
        , com.db.chart.view.LineChartView lineChartView
        ) {
        // localFieldCount is the number of observable fields the base class tracks;
        // FragmentStatBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.barChartView = barChartView;
        this.cardViewBanner = cardViewBanner;
        this.lay = lay;
        this.legendA = legendA;
        this.legendB = legendB;
        this.legendBarA = legendBarA;
        this.legendBarB = legendBarB;
        this.lineChartView = lineChartView;
    }
    @NonNull
    public static FragmentStatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToParent false, the parent only supplies layout parameters and the root is
        // not added to it.
        return android.databinding.DataBindingUtil.<FragmentStatBinding>inflate(inflater, net.sylania.sdk.R.layout.fragment_stat, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static FragmentStatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStatBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from one and the caller
        // must attach it.
        return android.databinding.DataBindingUtil.<FragmentStatBinding>inflate(inflater, net.sylania.sdk.R.layout.fragment_stat, null, false, bindingComponent);
    }
    public static FragmentStatBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStatBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the view being the root of a fragment_stat layout.
        return (FragmentStatBinding)bind(bindingComponent, view, net.sylania.sdk.R.layout.fragment_stat);
    }

}
