/*
 * Lists the citizen's trees in a RecyclerView and opens TreeDetailActivity for the tapped one.
 * onBindViewHolder fills each card from the Tree at that position, looks up the species name in
 * SpeciesRepository when the tree carries none, and picks the image source by whether the tree has
 * a server id. The tree travels to the detail screen as the "TREE" intent extra, so Tree must be a
 * type an Intent can carry.
 */
package com.alvavik.muniarbolglobal.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.TreeDetailActivity;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.repository.AttachedRepository;
import com.alvavik.muniarbolglobal.repository.SpeciesRepository;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One card per tree of the citizen: photo, nickname, species and condition. A tap opens the
 * tree's detail.
 */
public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.ViewHolder> {

    /**
     * Used both to start the detail screen and as the context Glide ties image loads to.
     */
    private final Activity activity;
    private List<Tree> items;

    public TreeAdapter(Activity activity, List<Tree> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the list and redraws every card; the old list is no longer read.
     */
    public void updateItems(List<Tree> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tree, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Tree tree = items.get(position);
        holder.tvNickname.setText(tree.getNickname());
        // Every stored tree has a species id; a typed-in species name takes its place.
        holder.tvSpecies.setText(tree.getSpeciesName() != null ? tree.getSpeciesName()
                : SpeciesRepository.getById(tree.getSpeciesId()).getName());
        holder.tvCondition.setText(tree.getCondition());
        // A tree not yet sent shows the photo on the device; a sent one the server's copy.
        String url = tree.getServerId() == null ? tree.getImagePath()
                : System.getProperty("muniarbol.server", "https://images.example") + "/" + AttachedRepository.getById(tree.getServerImageId()).getUrl();
        // For a sent tree the URL is the base from the muniarbol.server system property, or the
        // fallback base, then "/" and the stored path of the attachment found by the tree's server
        // image id; a path "a/b.jpg" gives base + "/a/b.jpg".
        Glide.with(activity).load(url).into(holder.ivTree);

        // The lambda captures this position's tree, and rebinding a card replaces its listener, so
        // a recycled card always opens the tree it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TreeDetailActivity.class);
            // The detail screen must read the tree under this same key.
            intent.putExtra("TREE", tree);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivTree;
        final TextView tvNickname, tvSpecies, tvCondition;

        ViewHolder(View view) {
            super(view);
            ivTree = view.findViewById(R.id.ivTree);
            tvNickname = view.findViewById(R.id.tvNickname);
            tvSpecies = view.findViewById(R.id.tvSpecies);
            tvCondition = view.findViewById(R.id.tvCondition);
        }
    }
}
