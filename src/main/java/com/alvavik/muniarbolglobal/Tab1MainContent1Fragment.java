/*
 * Lists the trees stored locally in a grid and gates the add button on location access before
 * opening TreeRegisterActivity. A tap checks the permission, then whether location is on; each
 * check that fails starts a request whose answer returns to this fragment. Request code 1 asks for
 * the permission, 2 for turning on location, and 3 tracks registration, whose successful result
 * reloads the list.
 */
package com.alvavik.muniarbolglobal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvavik.muniarbolglobal.adapters.TreeAdapter;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.repository.TreeRepository;
import com.alvavik.muniarbolglobal.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class Tab1MainContent1Fragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private FloatingActionButton fbtnAdd;
    private TreeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_tab1_main_content1, container, false);
        initObjects();
        initViews();
        loadTrees();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the add button that the click listener disabled, once the user comes back
        // from the registration screen.
        this.fbtnAdd.setEnabled(true);
    }

    /**
     * Inicialización de objetos de la clase.
     */
    private void initObjects() {
        // Starts empty; loadTrees fills it.
        this.adapter = new TreeAdapter(getActivity(), new ArrayList<>());
    }

    /**
     * Inicialización de vistas.
     */
    private void initViews() {
        this.recyclerView = this.rootView.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);

        this.fbtnAdd = this.rootView.findViewById(R.id.fbtnAdd);
        this.fbtnAdd.setOnClickListener(view -> {
            // The location check runs only once the permission is granted; otherwise the flow
            // resumes in onRequestPermissionsResult.
            if (checkPermission() && checkActiveLocation()) {
                // Disabling the button keeps a second tap from opening the screen twice.
                view.setEnabled(false);
                toTreeRegisterActivity();
            }
        });
    }

    /**
     * Se cargan los datos de los árboles registrados por la cuenta.
     */
    private void loadTrees() {
        // Called on view creation and again after a successful registration, so the list matches
        // local storage.
        List<Tree> trees = TreeRepository.getAll();

        if (!trees.isEmpty()) {
            this.rootView.findViewById(R.id.tvPlaceholder).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.ivPlaceholder).setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            // Fewer than four trees show in one column; for example three trees give 1 column and
            // four give 2. A new layout manager is set on every load, so the count follows the
            // current size.
            int spanCount = (trees.size() < 4) ? 1 : 2;
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), spanCount));
            this.adapter.updateItems(trees);
        } else {
            this.rootView.findViewById(R.id.tvPlaceholder).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.ivPlaceholder).setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Se verifica si se tienen activos los permios de ubicación.
     * @return boolean
     */
    private boolean checkPermission() {
        // Below Android M the permission is granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Requesting through the fragment sends the answer to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked and only the first result is read, which matches the
        // single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (checkActiveLocation())
                toTreeRegisterActivity();
        } else
            Toast.makeText(getActivity(), R.string.message_warning_permission_location_new_tree, Toast.LENGTH_LONG).show();
    }

    /**
     * Se verifica se se tiene activa la ubicación.
     * @return Boolean
     */
    private boolean checkActiveLocation() {
        LocationUtils locationUtils = new LocationUtils(this);
        if (locationUtils.isLocationEnabled()) {
            return true;
        } else {
            // Code 2 is the one onActivityResult handles for the location settings answer.
            locationUtils.displayLocationSettingsRequest(2);
            return false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Answer to the location settings request; on RESULT_OK registration opens without asking
        // again.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK)
                toTreeRegisterActivity();
            else
                Toast.makeText(getActivity(), R.string.message_activate_location_new_tree, Toast.LENGTH_LONG).show();
        } else if (requestCode == 3) {
            // TreeRegisterActivity returned RESULT_OK, so the list is reloaded to include the new
            // tree.
            if (resultCode == Activity.RESULT_OK) {
                loadTrees();
            }
        }
    }

    /**
     * Navegación a la actividad para capturar la información del nuevo árbol.
     */
    private void  toTreeRegisterActivity() {
        Intent intent = new Intent(getActivity(), TreeRegisterActivity.class);
        // Code 3 is the one onActivityResult uses to reload the list.
        startActivityForResult(intent, 3);
    }

}
