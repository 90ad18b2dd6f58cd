/*
 * Shows ranking entries in a RecyclerView, one row per item in the order of the list it holds. The
 * constructor or updateItems supplies that list, onCreateViewHolder inflates list_item_ranking and
 * keeps its four views in a ViewHolder, and onBindViewHolder fills them from the item at the row's
 * position.
 */
package com.alvavik.muniarbolglobal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.model.ItemRanking;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Ranking rows in the given order: position, name, score and avatar.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final because updateItems swaps in a whole new list; the adapter keeps the reference it
     * is given, so rows show whatever that list holds when they bind.
     */
    private List<ItemRanking> items;

    public RankingAdapter(Context context, List<ItemRanking> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list and redraws every row; without notifyDataSetChanged the RecyclerView would
     * keep showing rows built from the old list.
     */
    public void updateItems(List<ItemRanking> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_ranking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemRanking item = items.get(position);
        // The rank shown is the row's position plus one, so the first item shows 1; it comes from
        // the list order, not from the item itself.
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvName.setText(item.getUsername());
        holder.tvScore.setText(String.valueOf(item.getScore()));
        // Glide shows bg_avatar while the avatar loads, and the load is tied to the context given
        // to the constructor.
        Glide.with(context).load(item.getUrlAvatar()).placeholder(R.drawable.bg_avatar).into(holder.ivAvatar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPosition, tvName, tvScore;
        final ImageView ivAvatar;

        ViewHolder(View view) {
            super(view);
            tvPosition = view.findViewById(R.id.tvPosition);
            tvName = view.findViewById(R.id.tvName);
            tvScore = view.findViewById(R.id.tvScore);
            ivAvatar = view.findViewById(R.id.ivAvatar);
        }
    }
}
