/*
 * Shows the full record of one Tree received as the "TREE" extra. Its condition tag and image
 * arrive as shared elements from the map card. onCreate sets the layout, turns off the
 * shared-element overlay and fills the views in loadTreeUI. Going back skips the exit animation.
 */
package com.alvavik.muniarbolglobal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.repository.AttachedRepository;
import com.alvavik.muniarbolglobal.repository.SpeciesRepository;

public class TreeDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_detail);

        // With the overlay off, shared elements are drawn inside the view hierarchy during the
        // transition rather than on top of it.
        getWindow().setSharedElementsUseOverlay(false);

        loadTreeUI();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero for both animations removes the window animation for this exit.
        overridePendingTransition(0, 0);
    }

    private void loadTreeUI() {
        Tree tree = (Tree) getIntent().getSerializableExtra("TREE");

        ((TextView) findViewById(R.id.tvNickname)).setText(tree.getNickname());
        ((TextView) findViewById(R.id.tvObservation)).setText(tree.getObservation());
        if (tree.getAddress() != null) {
            // Keeps only the text before the first "-", so "Calle 5-Centro" shows "Calle 5". The
            // length check matters because an address made only of dashes, such as "--", splits
            // into an empty array.
            String[] addressSections = tree.getAddress().split("-");
            if (addressSections.length > 0) {
                ((TextView) findViewById(R.id.tvAddress)).setText(addressSections[0]);
            }
        }

        // The species name comes from the first available source: the tree's own name, then a
        // SpeciesRepository lookup by species id, then the embedded species object.
        String speciesName = tree.getSpeciesName() != null ? tree.getSpeciesName() :
                tree.getSpeciesId() != null ? SpeciesRepository.getById(tree.getSpeciesId()).getName() :
                        tree.getSpecies().getName();
        ((TextView) findViewById(R.id.tvSpecies)).setText(speciesName);

        if (tree.getCitizen() != null) {
            ((TextView) findViewById(R.id.tvUsername)).setText(tree.getCitizen().getUser()
                    .getFirstName());
        } else {
            // Without a citizen the avatar is hidden, and tvUsername keeps its layout text.
            findViewById(R.id.ivAvatar).setVisibility(View.GONE);
        }
        TextView tvCondition = findViewById(R.id.tvCondition);
        tvCondition.setText(tree.getCondition());
        tvCondition.setBackgroundTintList(ContextCompat.getColorStateList(this,
                getConditionColor(tree)));

        findViewById(R.id.tagHazard).setVisibility(tree.getHazard() ? View.VISIBLE : View.GONE);
        // Unlike the hazard tag, a hidden interferences tag still takes up its space in the
        // layout.
        findViewById(R.id.tagInterferences).setVisibility(tree.getInterferences() ? View.VISIBLE : View.INVISIBLE);

        // A tree without a server id shows its local image path. Otherwise the server URL comes
        // from the tree's own image when getLocalId is null, else from the attachment looked up by
        // serverImageId.
        String url = tree.getServerId() == null ? tree.getImagePath() :
                System.getProperty("muniarbol.server", "https://images.example") + "/" + (tree.getLocalId() == null ?
                        tree.getServerImage() :
                        AttachedRepository.getById(tree.getServerImageId())).getUrl();

        ImageView ivTree = findViewById(R.id.ivTree);
        // Glide receives either a local path or a full URL, as chosen above.
        Glide.with(this).load(url).into(ivTree);
    }

    /**
     * Uses the same exact, case-sensitive mapping as the map fragment: "Bueno", then "Regular",
     * and any other value gives state_wrong.
     */
    private int getConditionColor(Tree tree) {
        int color = R.color.state_wrong;
        String condition = tree.getCondition();
        if (condition.equals("Bueno")) {
            color = R.color.state_good;
        } else if (condition.equals("Regular")) {
            color = R.color.state_regular;
        }
        return color;
    }

    public void clickBack(View view) {
        // Routes the view's click through onBackPressed so that the same no-animation exit
        // applies.
        onBackPressed();
    }
}
