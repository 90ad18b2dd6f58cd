/*
 * Shows trees near the user's location as markers on a MapView. Tapping a marker shows a summary
 * card, and tapping the card opens TreeDetailActivity. On resume the fragment checks the location
 * permission and the location settings, then starts LocationService. The first Location received
 * on the EventBus zooms the map and launches LoadTreesTask, which fetches nearby trees off the
 * main thread and adds a marker for each one. A location that arrives before onMapReady is held in
 * mPendingLocation and replayed there. The tree list, the selected tree and the current location
 * are static fields, so they are shared by every instance of this fragment and outlive it.
 */
package com.alvavik.muniarbolglobal;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvavik.muniarbolglobal.databinding.FragmentTab2MainContent1Binding;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.services.LocationService;
import com.alvavik.muniarbolglobal.utils.ImageUtils;
import com.alvavik.muniarbolglobal.utils.LocationUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import timber.log.Timber;

/**
 * The fragment serves as its own map-ready callback, set in initMap, and as its own marker-click
 * listener, set in onMapReady.
 */
public class Tab2MainContent1Fragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private GoogleMap mMap;

    /**
     * Set only by LoadTreesTask after a successful response with a body. It must be non-null
     * before onMarkerClick reacts to a tap.
     */
    private static List<Tree> mTrees;

    /**
     * The Tree tagged on the last tapped marker. It fills the card and is passed to
     * TreeDetailActivity.
     */
    private static Tree mTreeSelect;

    /**
     * Written in onLocationEvent just before LoadTreesTask starts, and read on that task's
     * background thread for the query coordinates.
     */
    private static Location mCurrentLocation;

    /**
     * The highlighted marker, kept so its icon can be switched back to the unselected one when
     * another marker is tapped.
     */
    private Marker mMarker;

    private FragmentTab2MainContent1Binding binding;

    /**
     * Cleared once permission or the location settings have been requested, so onResume asks only
     * once. Otherwise the resume that follows the dialog would ask again.
     */
    private boolean mCheckPermission = true;

    /**
     * The first location when it comes before the map is ready; onMapReady then goes on with it.
     */
    private Location mPendingLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because onCreateView runs again when the view is recreated while this same
        // instance is still registered, and EventBus rejects a second registration of a
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = FragmentTab2MainContent1Binding.inflate(inflater, container, false);
        // The MapView must get onCreate before getMapAsync. onMapReady runs later, so mMap stays
        // null until then.
        initMap(savedInstanceState);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The chain runs only while mCheckPermission is still set. A dialog opened by either check
        // continues in onRequestPermissionsResult or onActivityResult instead of here.
        if (mCheckPermission && checkPermission()) {
            if (checkActiveLocation()) {
                getCurrentLocation();
            }
        }
        super.onResume();
        // MapView needs each host lifecycle call forwarded to it, which the start, pause, stop,
        // destroy and save-state overrides also do.
        binding.mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.mapView.onStop();
    }

    @Override
    public void onDestroy() {
        // Without a location fix, this fragment is still registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        binding.mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(Location currentLocation) {
        // Unregisters on the first event, so later Locations neither move the camera again nor
        // reload the trees.
        EventBus.getDefault().unregister(this);
        // Before onMapReady there is no map, so the location is parked and onMapReady calls this
        // method again with it.
        if (mMap == null) {
            mPendingLocation = currentLocation;
            return;
        }
        mMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                        15.5f));
        // Stored before the task starts because doInBackground reads this static field rather than
        // a parameter.
        mCurrentLocation = currentLocation;
        new LoadTreesTask(this).execute();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Modify styles
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style_1));
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setOnMarkerClickListener(this);

        // A wide starting view at zoom 2.5, shown until a location fix zooms in to 15.5.
        LatLng initialLocation = new LatLng(1.3161111, -81.2505556);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialLocation, 2.5f));
        if (mPendingLocation != null)
            onLocationEvent(mPendingLocation);
    }

    private void initMap(Bundle savedInstanceState) {
        binding.mapView.onCreate(savedInstanceState);
        binding.mapView.getMapAsync(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The tag is the Tree set on the marker in addTreeMarker.
        mTreeSelect = (Tree) marker.getTag();
        if (mTrees != null) {

            // Restores the previous selection's circle icon before the tapped marker gets the tree
            // icon, so only one marker looks selected. Example: tapping a "Bueno" tree and then a
            // "Regular" one sets the first to marker_circle_good and the second to
            // marker_tree_regular.
            if (mMarker != null && mMarker.getTag() != null) {
                mMarker.setIcon(ImageUtils.bitmapDescriptorFromVector(getContext(),
                        getUnselectedMarker((Tree) mMarker.getTag())));
            }
            marker.setIcon(ImageUtils.bitmapDescriptorFromVector(getContext(),
                    getSelectedMarker(mTreeSelect)));
            binding.cardTreeSelect.getRoot().setVisibility(View.VISIBLE);
            mMarker = marker;
            loadTreeCardView();
        }
        // Returning false keeps the map's default marker-click behaviour as well, such as moving
        // the camera to the marker.
        return false;
    }

    private void initViews() {
        binding.cardTreeSelect.getRoot().setOnClickListener(v -> navigateToDetailTree());
    }

    private void loadTreeCardView() {
        binding.cardTreeSelect.tvCondition.setText(mTreeSelect.getCondition());
        binding.cardTreeSelect.tvNickname.setText(mTreeSelect.getNickname());
        binding.cardTreeSelect.tvUsername.setText(mTreeSelect.getCitizen().getUser()
                .getFirstName());
        // Prefers the tree's own species name and falls back to the name of the embedded species
        // object.
        binding.cardTreeSelect.tvSpecies.setText(mTreeSelect.getSpeciesName() != null
                ? mTreeSelect.getSpeciesName() : mTreeSelect.getSpecies().getName());
        if (getContext() != null) {
            binding.cardTreeSelect.tvCondition.setBackgroundTintList(ContextCompat
                    .getColorStateList(getContext(), getConditionColor(mTreeSelect)));
        }

        binding.cardTreeSelect.tagHazard.setVisibility(mTreeSelect.getHazard() ? View.VISIBLE : View.GONE);
        binding.cardTreeSelect.tagInterferences.setVisibility(mTreeSelect.getInterferences() ? View.VISIBLE : View.GONE);

        // The image URL is the muniarbol.server system property, or the default when it is unset,
        // joined with "/" to the image's relative url. override(300) asks Glide to size the image
        // to 300 px.
        Glide.with(this).load(System.getProperty("muniarbol.server", "https://images.example") + "/" + mTreeSelect.getServerImage().getUrl())
                .override(300)
                .into(binding.cardTreeSelect.ivTree);
    }

    /**
     * Maps the condition text to a tint: "Bueno" gives state_good, "Regular" gives state_regular,
     * and any other value gives state_wrong. Matching is exact and case-sensitive, so "bueno" gets
     * state_wrong.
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

    private void navigateToDetailTree() {
        // The condition tag and the tree image are shared elements, paired with the detail
        // screen's views by their transition names.
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                Pair.create(binding.cardTreeSelect.tvCondition,
                        binding.cardTreeSelect.tvCondition.getTransitionName()),
                Pair.create(binding.cardTreeSelect.ivTree,
                        binding.cardTreeSelect.ivTree.getTransitionName()))
                .toBundle();
        Intent intent = new Intent(getContext(), TreeDetailActivity.class);
        // TreeDetailActivity reads this back with getSerializableExtra("TREE").
        intent.putExtra("TREE", mTreeSelect);
        startActivity(intent, bundle);
    }

    /**
     * Circle icons for unselected markers, chosen by the same condition rule as getConditionColor.
     */
    private int getUnselectedMarker(Tree tree) {
        int icon = R.drawable.marker_circle_wrong;
        String condition = tree.getCondition();
        if (condition.equals("Bueno")) {
            icon = R.drawable.marker_circle_good;
        } else if (condition.equals("Regular")) {
            icon = R.drawable.marker_circle_regular;
        }
        return icon;
    }

    /**
     * Tree icons for the selected marker, chosen by the same condition rule.
     */
    private int getSelectedMarker(Tree tree) {
        int icon = R.drawable.marker_tree_wrong;
        String condition = tree.getCondition();
        if (condition.equals("Bueno")) {
            icon = R.drawable.marker_tree_good;
        } else if (condition.equals("Regular")) {
            icon = R.drawable.marker_tree_regular;
        }
        return icon;
    }

    private boolean checkPermission() {
        // Below Android M, or with no activity attached, the permission counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            int accessLocation = ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (accessLocation != PackageManager.PERMISSION_GRANTED) {
                // Cleared before the request so that the onResume following the permission dialog
                // does not ask again. The answer arrives in onRequestPermissionsResult.
                mCheckPermission = false;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, because a single permission is requested. An empty array,
        // which comes back when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (checkActiveLocation()) {
                getCurrentLocation();
            }
        } else {
            Toast.makeText(getActivity(), R.string.message_warning_permission_location_proximity_trees,
                    Toast.LENGTH_LONG).show();
        }
    }

    private boolean checkActiveLocation() {
        // LocationUtils receives this fragment. The settings dialog's result returns to
        // onActivityResult under request code 2.
        LocationUtils locationUtils = new LocationUtils(this);

        if (locationUtils.isLocationEnabled()) {
            return true;
        }

        mCheckPermission = false;
        locationUtils.displayLocationSettingsRequest(2);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a dialog that was not accepted, shows the activate-location
        // message.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getCurrentLocation();
        } else {
            Toast.makeText(getActivity(), R.string.message_activate_location_proximity_trees,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void getCurrentLocation() {
        // The message layout stays up until LoadTreesTask fades it out.
        binding.lytMessage.setVisibility(View.VISIBLE);
        requireActivity().startService(new Intent(requireActivity(), LocationService.class));
    }

    /**
     * Static and holding only a weak reference, so a running task does not keep a destroyed
     * fragment alive. Its result is passed through the static mTrees field.
     */
    private static class LoadTreesTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Tab2MainContent1Fragment> fragmentReference;

        LoadTreesTask(Tab2MainContent1Fragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A collected fragment or a null mCurrentLocation surfaces here as a
                // NullPointerException, and a detached one as an IllegalStateException. Both are
                // logged like a network failure.
                Response<List<Tree>> response = ((App) fragmentReference.get().requireActivity()
                        .getApplication()).getApiInterface()
                        .getNearestTrees(mCurrentLocation.getLatitude(),
                                mCurrentLocation.getLongitude(), 10_000.0).execute();
                // An unsuccessful response or a null body leaves mTrees unchanged, and
                // onPostExecute then draws whatever list mTrees already held.
                if (response.isSuccessful() && response.body() != null) {
                    mTrees = response.body();
                }
            } catch (IOException | NullPointerException | IllegalStateException ex) {
                Timber.e(ex.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            Tab2MainContent1Fragment fragment = fragmentReference.get();
            // A collected fragment leaves no map or view to update.
            if (fragment == null) {
                return;
            }
            if (mTrees != null) {
                for (Tree tree : mTrees) {
                    addTreeMarker(fragment.mMap, tree);
                }
            }
            // Fades the layout to transparent over 500 ms without setting it to GONE.
            fragment.binding.lytMessage.animate().alpha(0.0f).setDuration(500);
        }

        /**
         * Tags each marker with its Tree so onMarkerClick can recover it. Each marker starts with
         * the unselected circle icon.
         */
        private void addTreeMarker(GoogleMap googleMap, Tree tree) {
            Tab2MainContent1Fragment fragment = fragmentReference.get();
            LatLng location = new LatLng(tree.getLatitude(), tree.getLongitude());
            Marker marker = googleMap.addMarker(new MarkerOptions().position(location)
                    .icon(ImageUtils.bitmapDescriptorFromVector(fragment.getContext(),
                            fragment.getUnselectedMarker(tree))));
            marker.setTag(tree);
        }
    }
}
