/*
 * Shows a list of games as cards, one row per Game, and opens the detail screen when a card is
 * tapped. RecyclerView inflates each row once through onCreateViewHolder, which caches its child
 * views in MyViewHolder, and then rebinds the row through onBindViewHolder whenever it is reused.
 * Binding copies team names, scores, description blocks and username from the Game into the views,
 * and sets each block's visibility from the Game's own view* methods. A tap stores the chosen game
 * in the AppInfo singleton before starting ActivityDetail, so the detail screen gets the game from
 * there and not from the Intent.
 */
package net.sylania.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.R;
import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.models.Game;

public class AdapterGames extends RecyclerView.Adapter<AdapterGames.MyViewHolder> {
    private final Context context;
    /**
     * The caller's list is used directly, not copied, so changes the caller makes show up at the
     * next bind and in the click handler.
     */
    private final ObservableArrayList<Game> items;
    /**
     * Used both as the Context of the detail Intent and as the activity that starts it, which
     * scene transitions require.
     */
    private final ActivityWithBus activityWithBus;
    private ViewDataBinding binding;

    public AdapterGames(Context ctx, ObservableArrayList<Game> games, ActivityWithBus activity) {
        context = ctx;
        items = games;
        activityWithBus = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // it here as well would fail.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Game game = items.get(position);

        // Balance the width of the two team names when their line counts differ a lot
        holder.textViewTeamB.post(new Runnable() {
            @Override
            public void run() {
                // Runs in a posted Runnable because getLineCount() is only meaningful once the
                // TextViews have been laid out. Line counts that differ by 0 or 1 get the row's
                // even split back, as a recycled row may hold another game's weights.
                if (Math.abs(holder.textViewTeamA.getLineCount() - holder.textViewTeamB.getLineCount()) > 1) {
                    // Each name's weight is its own line count, so the longer name gets more of
                    // the spare width; for example, 4 lines against 1 gives team A 4/5 of the
                    // space left after the two 50px base widths.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(50, LinearLayout.LayoutParams.WRAP_CONTENT, holder.textViewTeamA.getLineCount());
                    holder.textViewTeamA.setLayoutParams(llp);

                    llp = new LinearLayout.LayoutParams(50, LinearLayout.LayoutParams.WRAP_CONTENT, holder.textViewTeamB.getLineCount());
                    holder.textViewTeamB.setLayoutParams(llp);
                } else {
                    // Width 0 with weight 1 on both sides splits the width evenly.
                    holder.textViewTeamA.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    holder.textViewTeamB.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
            }
        });

        holder.cardView.setCardBackgroundColor(game.backgroundColor(context));
        holder.textViewTeamA.setText(game.getInfo().getBase().getTeam_a());
        // Concatenating with "" turns the int score into a String; TextView.setText(int) would
        // read the number as a string resource id instead.
        holder.textViewScoreA.setText("" + game.getInfo().getScore().getScore_a());
        holder.textViewScoreB.setText("" + game.getInfo().getScore().getScore_b());
        holder.textViewTeamB.setText(game.getInfo().getBase().getTeam_b());
        holder.textViewTesto.setText(game.getTesto(context));
        holder.layoutOfficial.setVisibility(game.getInfo().getDescription().isOfficial() ? View.VISIBLE : View.GONE);
        // The Game returns the visibility constant itself, so the rules for showing each block
        // live in the model, not in the adapter.
        holder.layoutLive.setVisibility(game.viewImgLive());
        holder.layoutDescription.setVisibility(game.getInfo().getDescriptionVisibility());

        holder.layoutTournament.setVisibility(game.viewTournamentName());
        holder.textViewTournament.setText(game.getInfo().getDescription().getName());

        holder.space1.setVisibility(game.viewSpace1());

        holder.layoutCategory.setVisibility(game.viewCategory());
        holder.textViewCategory.setText(game.getInfo().getDescription().getCategory());

        holder.space2.setVisibility(game.viewSpace2());

        holder.layoutPhase.setVisibility(game.viewPhase());
        holder.textViewPhase.setText(game.getInfo().getDescription().getPhase());

        // Transition names exist only from Lollipop on. The "A_" and "B_" prefixes keep the two
        // score views of one game distinct, and the key keeps names unique across rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.textViewScoreA.setTransitionName("A_" + game.getInfo().getKey());
            holder.textViewScoreB.setTransitionName("B_" + game.getInfo().getKey());
        }

        Game.InfoEntity.UserEntity user = game.getInfo().getUser();
        // The username is cleared when there is no user, so a recycled row doesn't keep the
        // previous game's name.
        if (user != null) holder.textViewUsername.setText(user.getUsername());
        else holder.textViewUsername.setText("");

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list may have been emptied after this row was bound, and get() on an empty
                // list would throw.
                if (items.size() > 0) {
                    // The Intent below carries no extras, so the game reaches the detail screen
                    // only through this shared field.
                    AppInfo.getInstance().currentGame = items.get(position);
                    Intent intent = new Intent(activityWithBus, ActivityDetail.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Pair title1 = Pair.create((View) holder.textViewScoreA, holder.textViewScoreA.getTransitionName());
                        Pair title2 = Pair.create((View) holder.textViewScoreB, holder.textViewScoreB.getTransitionName());
                        // The two score views are passed together with their transition names, so
                        // the scene transition animates them into the new activity.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activityWithBus, title1, title2);
                        activityWithBus.startActivity(intent, options.toBundle());
                    } else {
                        activityWithBus.startActivity(intent);
                    }
                }
            }
        });

        // Runs after every view has its text, so the typeface change covers the whole card.
        LayoutTypeface.adjustViewTypeface(holder.cardView);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list and doesn't throw.
        if (items != null)
            return items.size();
        return 0;
    }

    /**
     * Holds each row's child views, looked up once at inflation, so binding doesn't repeat
     * findViewById for every row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView textViewTeamA;
        TextView textViewScoreA;
        TextView textViewScoreB;
        TextView textViewTeamB;
        TextView textViewTesto;
        View layoutOfficial;
        View layoutLive;
        View layoutDescription;
        View layoutTournament;
        TextView textViewTournament;
        View space1;
        View layoutCategory;
        TextView textViewCategory;
        View space2;
        View layoutPhase;
        TextView textViewPhase;
        TextView textViewUsername;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            textViewTeamA = (TextView) view.findViewById(R.id.textViewTeamA);
            textViewScoreA = (TextView) view.findViewById(R.id.textViewScoreA);
            textViewScoreB = (TextView) view.findViewById(R.id.textViewScoreB);
            textViewTeamB = (TextView) view.findViewById(R.id.textViewTeamB);
            textViewTesto = (TextView) view.findViewById(R.id.textViewTesto);
            layoutOfficial = view.findViewById(R.id.layoutOfficial);
            layoutLive = view.findViewById(R.id.layoutLive);
            layoutDescription = view.findViewById(R.id.layoutDescription);
            layoutTournament = view.findViewById(R.id.layoutTournament);
            textViewTournament = (TextView) view.findViewById(R.id.textViewTournament);
            space1 = view.findViewById(R.id.space1);
            layoutCategory = view.findViewById(R.id.layoutCategory);
            textViewCategory = (TextView) view.findViewById(R.id.textViewCategory);
            space2 = view.findViewById(R.id.space2);
            layoutPhase = view.findViewById(R.id.layoutPhase);
            textViewPhase = (TextView) view.findViewById(R.id.textViewPhase);
            textViewUsername = (TextView) view.findViewById(R.id.textViewUsername);
        }
    }
}
