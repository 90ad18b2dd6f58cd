/*
 * Runs a tree-registration wizard whose four screens take turns in one fragment container, and
 * shares one in-progress Tree and Place between them through static fields. The map screen waits
 * for the first device location posted on EventBus by LocationService. It reverse-geocodes that
 * location with Mapbox to build the Place, and shows nearby trees from the API as
 * condition-coloured markers. Next replaces it with a form screen, where photo, condition, flags,
 * address, nickname and species are filled in; the form fills the address through Nominatim once a
 * position exists. The species list and the free-text species screen are stacked over the form and
 * write back into it. Register stores the Place, its parent places and the Tree locally, adds
 * points to the signed-in citizen and ranking, starts SendTreeService and returns the points to
 * the caller.
 */
package com.alvavik.muniarbolglobal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.button.MaterialButton;
import com.google.maps.android.SphericalUtil;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.mapbox.api.geocoding.v5.GeocodingCriteria;
import com.mapbox.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.api.geocoding.v5.models.CarmenContext;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;
import com.mapbox.geojson.Point;
import com.alvavik.muniarbolglobal.adapters.SpecieAdapter;
import com.alvavik.muniarbolglobal.databinding.FragmentRegisterTree1Binding;
import com.alvavik.muniarbolglobal.model.Citizen;
import com.alvavik.muniarbolglobal.model.ItemRanking;
import com.alvavik.muniarbolglobal.model.Place;
import com.alvavik.muniarbolglobal.model.Species;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.network.Conectivity;
import com.alvavik.muniarbolglobal.repository.CitizenRepository;
import com.alvavik.muniarbolglobal.repository.ItemRankingRepository;
import com.alvavik.muniarbolglobal.repository.PlaceRepository;
import com.alvavik.muniarbolglobal.repository.SpeciesRepository;
import com.alvavik.muniarbolglobal.repository.TreeRepository;
import com.alvavik.muniarbolglobal.services.LocationService;
import com.alvavik.muniarbolglobal.services.SendTreeService;
import com.alvavik.muniarbolglobal.utils.Camera;
import com.alvavik.muniarbolglobal.utils.Constant;
import com.alvavik.muniarbolglobal.utils.ImageUtils;
import com.alvavik.muniarbolglobal.utils.reverseGeocoding.Address;
import com.alvavik.muniarbolglobal.utils.reverseGeocoding.NominatimReverseGeocoding;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TreeRegisterActivity extends AppCompatActivity {

    /**
     * Static so that all four fragments read and write the same record, and so that it outlives
     * activity recreation while the process lives; the map centre, form fields and species choice
     * all land here.
     */
    private static Tree mTree;
    /**
     * Built only from the Mapbox reverse-geocoding response; Register refuses to save while it is
     * still null.
     */
    private static Place mPlace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_register);

        // A fresh start (or a restarted process) begins a new Tree and no place, so a latitude of 0
        // means no position has been written yet. A recreation, as on rotation, keeps both.
        if (savedInstanceState == null || mTree == null) {
            mTree = new Tree();
            mPlace = null;
        }

        // Only a fresh start adds the map fragment. On recreation the FragmentManager restores the
        // fragments it had, and adding another one would stack a second map over them.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentContainer, new RegisterTreeFragment1());
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The map fragment is added without a back-stack entry, and each later screen adds one:
        // form = 1, species list = 2, free-text species = 3. A count of 0 therefore means the map
        // is showing and the activity should close.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            TextView tvTitle = findViewById(R.id.tvTitle);
            // A count of 1 means the pop returns to the map, so the map title is restored. Any
            // larger count is given the form title.
            tvTitle.setText(backStackEntryCount == 1 ?
                    R.string.select_location_toolbar :
                    R.string.complete_information_toolbar);
        }
    }


    /**
     * Map screen: it centres on the first location fix, keeps mTree's position equal to the map
     * centre under a fixed pin, and reloads nearby trees as the map is panned. Tapping a tree
     * shows its details in a card.
     */
    public static class RegisterTreeFragment1 extends Fragment implements OnMapReadyCallback {

        /**
         * SphericalUtil measures in metres, so the centre must move at least 800 m from the last
         * load point before trees are fetched again.
         */
        private static final int DISTANCE_MIN = 800;
        /**
         * Passed as the radius argument of getNearestTrees on each load.
         */
        private static final int RADIO_SEARCH = 1000;
        /**
         * Static and starting at (0,0), so the first centre away from that point always triggers a
         * load. It survives rotation, so a recreated map does not refetch for the same area.
         */
        private static LatLng lastPositionMap = new LatLng(0, 0);
        /**
         * Static so that onMapReady can redraw the last loaded trees after rotation without a
         * network call. It is written on the background thread and read on the main thread.
         */
        private static List<Tree> mTrees;
        /**
         * Tree of the last tapped marker; loadTreeCardView reads all of its fields from here.
         */
        private static Tree mTreeSelect;

        private FragmentRegisterTree1Binding binding;

        private GoogleMap mMap;
        /**
         * Marker currently drawn with the larger selected icon. It is reset to the circle icon
         * when another marker is tapped or the user drags the map.
         */
        private Marker mMarkerSelected;


        public RegisterTreeFragment1() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = FragmentRegisterTree1Binding.inflate(inflater, container, false);

            // The guard matters because onCreateView runs again when the form is popped back to
            // the map. EventBus throws if the same subscriber is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // MapView must receive its lifecycle calls from the fragment, starting with onCreate
            // and the saved state. The calls that follow forward the rest; onMapReady arrives
            // asynchronously afterwards.
            binding.mapView.onCreate(savedInstanceState);
            binding.mapView.getMapAsync(this);

            initViews();
            setToolbarTitle();

            return binding.getRoot();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLocationEvent(Location location) {
            // Unregistering at once means only the first fix is used. Later fixes cannot pull the
            // camera away from where the user has dragged it.
            EventBus.getDefault().unregister(this);

            // The fix is written before showCurrentLocation so that the camera centres on it. Once
            // the camera settles, the idle listener overwrites these values with the exact map
            // centre.
            mTree.setLatitude(location.getLatitude());
            mTree.setLongitude(location.getLongitude());

            showCurrentLocation();
            // The Place comes from this device fix, not from where the user later moves the map.
            getPlace(location);
        }

        @Override
        public void onResume() {
            super.onResume();
            binding.mapView.onResume();
        }

        @Override
        public void onStart() {
            super.onStart();
            binding.mapView.onStart();
        }

        @Override
        public void onPause() {
            binding.mapView.onPause();
            super.onPause();
        }

        @Override
        public void onStop() {
            binding.mapView.onStop();
            super.onStop();
        }

        @Override
        public void onDestroyView() {
            binding.mapView.onDestroy();
            super.onDestroyView();

            // Registered from onCreateView until the first fix, even while the app is in the
            // background, so a fix that comes meanwhile is not lost.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            binding.mapView.onSaveInstanceState(outState);
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;
            configMap();

            // Mostrar árboles cargados luego de orientar la pantalla
            if (mTrees != null && !mTrees.isEmpty()) {
                for (Tree tree : mTrees) {
                    addTreeMarker(tree);
                }
            }

            // A latitude of exactly 0 means no position has been written into the current mTree
            // yet. Otherwise the saved position is shown again and the location service is not
            // restarted.
            if ((mTree.getLatitude() == 0)) {
                LatLng initialLocation = new LatLng(1.3161111, -81.2505556);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialLocation, 2.5f));
                // Iniciar servicio de localización solo al cargarse por primera vez el mapa (para evitar que se reinicie cuando se orienta la pantalla)
                requireActivity().startService(new Intent(getActivity(), LocationService.class));
            } else {
                showCurrentLocation(); // Mostrar la posición guardada nuevamente
            }
        }

        /**
         * Zoom 19 frames the immediate surroundings. Revealing the centre pin and enabling Next
         * tells the user that a position is now available.
         */
        private void showCurrentLocation() {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mTree.getLatitude(), mTree.getLongitude()), 19));

            binding.ivMarker.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.btnNext.setText(R.string.next_button);
            binding.btnNext.setEnabled(true);
        }

        /**
         * Only the first feature returned is used. A failed or empty response leaves mPlace null,
         * and Register then warns instead of saving.
         */
        private void getPlace(Location location) {
            // Búsqueda inversa para obtener datos e información del lugar (ciudad, país, etc)
            MapboxGeocoding mBoxReverseGeocoding = MapboxGeocoding.builder()
                    .accessToken(getString(R.string.mapbox_access_token))
                    .query(Point.fromLngLat(location.getLongitude(), location.getLatitude()))
                    .geocodingTypes(GeocodingCriteria.TYPE_PLACE)
                    .mode(GeocodingCriteria.MODE_PLACES)
                    .baseUrl(System.getProperty("muniarbol.server", com.mapbox.core.constants.Constants.BASE_API_URL))
                    .build();
            // Retrofit on Android delivers this callback on the main thread. A failure is ignored
            // silently, so mPlace stays as it was.
            mBoxReverseGeocoding.enqueueCall(new Callback<GeocodingResponse>() {
                @Override
                public void onResponse(Call<GeocodingResponse> call, Response<GeocodingResponse> response) {
                    if (response.body() != null) {
                        List<CarmenFeature> results = response.body().features();
                        // Only the first feature is used, as the most relevant match for the
                        // point.
                        if (results.size() > 0) {
                            setPlaceSelected(results.get(0));
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeocodingResponse> call, Throwable t) {
                }
            });
        }

        private void initViews() {
            binding.btnNext.setOnClickListener(view -> next());
        }

        private void setToolbarTitle() {
            TextView tvTitle = requireActivity().findViewById(R.id.tvTitle);
            tvTitle.setText(R.string.select_location_toolbar);
        }

        /**
         * The three listeners cooperate. The idle listener tracks the centre and loads trees, the
         * marker click listener selects a tree and hides the pin, and gesture moves undo the
         * selection.
         */
        private void configMap() {
            mMap.getUiSettings().setMapToolbarEnabled(false);

            // Every time the camera settles, its centre becomes the tree's position. The pin drawn
            // over the centre of the map is therefore what the user is placing.
            mMap.setOnCameraIdleListener(() -> {
                LatLng target = mMap.getCameraPosition().target;
                mTree.setLatitude(target.latitude);
                mTree.setLongitude(target.longitude);

                // The initial wide view set in onMapReady also fires this listener. An exact match
                // with its latitude skips the tree load for that world-scale view.
                if (mTree.getLatitude() == 1.3161111) return;

                // Comprobar la distancia del centro actual respecto a la última carga de árboles
                if (SphericalUtil.computeDistanceBetween(lastPositionMap, target) >= DISTANCE_MIN) {
                    lastPositionMap = target;
                    // The task holds the fragment only weakly, so a rotation during the request
                    // does not keep the old fragment alive.
                    new LoadTreesTask(this).execute();
                }
            });

            mMap.setOnMarkerClickListener(marker -> {
                // Markers carry their Tree as tag, set in addTreeMarker.
                mTreeSelect = (Tree) marker.getTag();
                // Resetear marcador anterior si existe
                if (mMarkerSelected != null && mMarkerSelected.getTag() != null) {
                    mMarkerSelected.setIcon(ImageUtils.bitmapDescriptorFromVector(requireContext(), getUnselectedMarker((Tree) mMarkerSelected.getTag())));
                }
                // Establecer marcador (árbol) seleccionado
                marker.setIcon(ImageUtils.bitmapDescriptorFromVector(requireContext(), getSelectedMarker(mTreeSelect)));
                mMarkerSelected = marker;

                // The centre pin shrinks to nothing while a tree card is open, and grows back on
                // the next user drag.
                binding.ivMarker.animate().scaleX(0).scaleY(0);
                binding.cardTreeSelect.getRoot().setVisibility(View.VISIBLE);
                loadTreeCardView();
                // Returning false keeps the map's default click behaviour, which moves the camera
                // to the marker. That move is not a gesture, so the move-started listener leaves
                // the card open.
                return false;
            });

            mMap.setOnCameraMoveStartedListener(reason -> {
                // Only drags by the user clear the selection. Camera moves made by code, such as
                // centring on a tapped marker, keep it.
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    // Resetear marcador anterior si existe
                    if (mMarkerSelected != null) {
                        mMarkerSelected.setIcon(ImageUtils.bitmapDescriptorFromVector(requireContext(), getUnselectedMarker((Tree) mMarkerSelected.getTag())));
                        mMarkerSelected = null;
                    }

                    binding.ivMarker.animate().scaleX(1).scaleY(1);
                    binding.cardTreeSelect.getRoot().setVisibility(View.GONE);
                }
            });
        }

        /**
         * Converts a Mapbox feature into a Place whose parents (city, region, country and so on)
         * come from the feature's context list.
         */
        private void setPlaceSelected(CarmenFeature result) {
            mPlace = new Place();
            mPlace.setName(result.text());

            List<String> placeTypes = result.placeType();
            if (placeTypes != null) {
                // Mapbox place types are lower-case, for example "place" becomes "PLACE".
                mPlace.setPlaceType(placeTypes.get(0).toUpperCase());
            }

            Point point = result.center();
            if (point != null) {
                mPlace.setLatitude(point.latitude());
                mPlace.setLongitude(point.longitude());
            }

            List<CarmenContext> contexts = result.context();
            if (contexts != null) {
                for (CarmenContext context : contexts) {
                    Place placeContext = new Place();
                    placeContext.setName(context.text());
                    // A context id starts with its type before the first dot, so an id such as
                    // "region.42" gives the type "REGION".
                    placeContext.setPlaceType(Objects.requireNonNull(context.id()).split("\\.")[0].toUpperCase());

                    mPlace.addSuperiorPlacemark(placeContext); // Lugares (ciudad, estado, país, etc) padre de la ubicación seleccionada
                }
            }
        }


        /**
         * Replacing the map, rather than adding over it, destroys its view, and onDestroyView
         * unregisters it from EventBus. addToBackStack lets Back bring the map back as back-stack
         * entry 1.
         */
        private void next() {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(
                        R.anim.anim_slide_from_left,
                        R.anim.anim_slide_to_right,
                        R.anim.anim_slide_from_right,
                        R.anim.anim_slide_to_left);
                transaction.replace(R.id.fragmentContainer, new RegisterTreeFragment2());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }

        // MARKERS ===========================================================

        private int getSelectedMarker(Tree tree) {
            String condition = tree.getCondition();
            if (condition.equals("Bueno")) {
                return R.drawable.marker_tree_good;
            } else if (condition.equals("Regular")) {
                return R.drawable.marker_tree_regular;
            } else {
                return R.drawable.marker_tree_wrong;
            }
        }

        private int getUnselectedMarker(Tree tree) {
            String condition = tree.getCondition();
            if (condition.equals("Bueno")) {
                return R.drawable.marker_circle_good;
            } else if (condition.equals("Regular")) {
                return R.drawable.marker_circle_regular;
            } else {
                return R.drawable.marker_circle_wrong;
            }
        }

        private void addTreeMarker(Tree tree) {
            LatLng position = new LatLng(tree.getLatitude(), tree.getLongitude());
            // The tag ties the marker to its tree so that the click listener can read it;
            // addMarker can return null, in which case no tag is set.
            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(ImageUtils.bitmapDescriptorFromVector(requireContext(), getUnselectedMarker(tree))));
            if (marker != null) {
                marker.setTag(tree);
            }
        }

        private void loadTreeCardView() {
            binding.cardTreeSelect.tvCondition.setText(mTreeSelect.getCondition());
            binding.cardTreeSelect.tvNickname.setText(mTreeSelect.getNickname());

            Citizen citizen = mTreeSelect.getCitizen();
            binding.cardTreeSelect.tvUsername.setText(citizen.getUser().getFirstName());

            // A tree registered with a typed species name carries that name; otherwise the name
            // comes from its Species object.
            if (mTreeSelect.getSpeciesName() != null) {
                binding.cardTreeSelect.tvSpecies.setText(mTreeSelect.getSpeciesName());
            } else {
                binding.cardTreeSelect.tvSpecies.setText(mTreeSelect.getSpecies().getName());
            }

            int treeConditionColor = getConditionColor(mTreeSelect);
            binding.cardTreeSelect.tvCondition.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), treeConditionColor));

            binding.cardTreeSelect.tagHazard.setVisibility(mTreeSelect.getHazard() ? View.VISIBLE : View.GONE);
            binding.cardTreeSelect.tagInterferences.setVisibility(mTreeSelect.getInterferences() ? View.VISIBLE : View.GONE);

            // The image path is relative to the server base, which is joined with "/".
            // override(300) limits the decoded size to 300 px for the small card image.
            Glide.with(this)
                    .load(System.getProperty("muniarbol.server", "https://tree-images.example") + "/" + mTreeSelect.getServerImage().getUrl())
                    .override(300)
                    .into(binding.cardTreeSelect.ivTree);
        }

        private int getConditionColor(Tree tree) {
            String condition = tree.getCondition();
            if (condition.equals("Bueno")) {
                return R.color.state_good;
            } else if (condition.equals("Regular")) {
                return R.color.state_regular;
            } else {
                return R.color.state_wrong;
            }
        }


        // Asyntask ==========================================================

        private static class LoadTreesTask extends AsyncTask<Void, Void, Void> {

            private final WeakReference<RegisterTreeFragment1> fragmentReference;

            LoadTreesTask(RegisterTreeFragment1 fragment) {
                fragmentReference = new WeakReference<>(fragment);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The position read here is the map centre stored by the idle listener just
                    // before the task started. A cleared weak reference or a missing activity ends
                    // up in the NullPointerException branch.
                    Response<List<Tree>> response = ((App) fragmentReference.get().requireActivity().getApplication())
                            .getApiInterface()
                            .getNearestTrees(mTree.getLatitude(), mTree.getLongitude(), RADIO_SEARCH)
                            .execute();

                    // An unsuccessful response leaves mTrees unchanged, so the previous trees are
                    // drawn again after the map is cleared.
                    if (response.isSuccessful() && response.body() != null) {
                        mTrees = response.body();
                    }
                } catch (IOException | NullPointerException e) {
                    Timber.e(e.toString());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                final RegisterTreeFragment1 fragment = fragmentReference.get();
                if (fragment == null) return;

                // clear() removes every marker before the list is redrawn. Markers from the old
                // area do not pile up.
                fragment.mMap.clear();

                if (mTrees != null) {
                    for (Tree tree : mTrees) {
                        fragment.addTreeMarker(tree);
                    }
                }
            }
        }

    }


    /**
     * Form screen. It collects photo, condition, hazard and interference flags, address, nickname,
     * observations and species into mTree, and saves everything when Register is tapped.
     */
    public static class RegisterTreeFragment2 extends Fragment {

        /**
         * Request code for the storage permission prompt; the photo is taken once it is granted.
         */
        private static final int REQUEST_PERMISSION_CAMERA = 1;
        private static final int REQUEST_IMAGE_CAMERA = 2;

        /**
         * Suffix "-city-country-postcode" from Nominatim, appended to the typed address on save.
         * It is "" until a lookup succeeds.
         */
        private static String mLocationData;
        /**
         * Static so that the species list and the free-text species screen can write the chosen
         * name straight into this field.
         */
        private static TextView etSpecies;

        private View rootView;

        private EditText etAddress;
        private EditText etNickname;
        private EditText etComments;
        private LinearLayout lytNickname;
        private LinearLayout lytObservations;
        private ImageView imageView;
        private ImageButton ibtnRemove;
        private ToggleSwitch toggleState;
        private ToggleSwitch toggleInterference;
        private ToggleSwitch toggleHazard;

        /**
         * Enter hides the keyboard and drops focus instead of inserting a line break. Returning
         * true consumes the key.
         */
        private View.OnKeyListener listener = (view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard();
                view.clearFocus();
                return true;
            }
            return false;
        };


        public RegisterTreeFragment2() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_register_tree_2, container, false);
            initViews();
            setToolbarTitle();

            // The address lookup starts every time the view is created, including when returning
            // from the species screens.
            new GetLocationTask(this).execute();
            return rootView;
        }

        private void setToolbarTitle() {
            TextView tvTitle = requireActivity().findViewById(R.id.tvTitle);
            tvTitle.setText(R.string.complete_information_toolbar);
        }

        private void initViews() {
            etAddress = rootView.findViewById(R.id.etAddress);
            etAddress.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
            etAddress.setOnKeyListener(listener);
            etAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The field turns to the accent tint as soon as it has text. The focus
                    // listener below returns it to gray only when focus leaves while the field is
                    // empty.
                    if (s.length() > 0) {
                        etAddress.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
                    }
                }
            });
            etAddress.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    etAddress.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
                } else if (etAddress.getText().length() == 0) {
                    etAddress.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.gray_light));
                }
            });

            etSpecies = rootView.findViewById(R.id.etSpecies);
            etSpecies.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        etSpecies.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
                    }
                }
            });
            // The field only opens the species list; its text is set by the species screens.
            etSpecies.setOnClickListener(view -> toSpeciesSelector());

            toggleState = rootView.findViewById(R.id.toggleState);
            toggleState.setOnChangeListener(position -> {
                // Toggle positions 0, 1 and 2 map to the three condition strings that the map
                // screen uses to pick marker icons.
                switch (position) {
                    case 0:
                        mTree.setCondition("Bueno");
                        break;
                    case 1:
                        mTree.setCondition("Regular");
                        break;
                    case 2:
                        mTree.setCondition("Malo");
                        break;
                }
            });

            toggleInterference = rootView.findViewById(R.id.toggleInterference);
            // Position 0 means yes for both the interference and hazard toggles.
            toggleInterference.setOnChangeListener(position -> mTree.setInterferences(position == 0));

            toggleHazard = rootView.findViewById(R.id.toggleHazard);
            toggleHazard.setOnChangeListener(position -> mTree.setHazard(position == 0));

            // Botón cambiar imagen
            imageView = rootView.findViewById(R.id.imageView);
            View lytImage = rootView.findViewById(R.id.lytImage);
            lytImage.setOnClickListener(v -> {
                // When the permission is missing, the photo is taken later from
                // onRequestPermissionsResult instead.
                if (checkPermission()) getImageFromCamera();
            });

            // Apodo
            etNickname = rootView.findViewById(R.id.etNickname);
            etNickname.setOnKeyListener(listener);
            etNickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        etNickname.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
                    }

                    // Observations appear after the first change to the nickname, even if that
                    // change deletes text.
                    lytObservations.setVisibility(View.VISIBLE);
                }
            });
            etNickname.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    etNickname.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
                } else if (etNickname.getText().length() == 0) {
                    etNickname.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.gray_light));
                }
            });

            // Observaciones
            etComments = rootView.findViewById(R.id.etComments);
            etComments.setOnKeyListener(listener);
            etComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        etComments.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
                    }
                }
            });
            etComments.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    etComments.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
                } else if (etComments.getText().length() == 0) {
                    etComments.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.gray_light));
                }
            });

            lytNickname = rootView.findViewById(R.id.lytNickname);
            // Nickname stays hidden until a photo is taken (see onActivityResult), and
            // observations until the nickname is edited. This reveals the form step by step.
            lytNickname.setVisibility(View.GONE);

            lytObservations = rootView.findViewById(R.id.lytObservations);
            lytObservations.setVisibility(View.GONE);

            // Remover imagen
            ibtnRemove = rootView.findViewById(R.id.ibtnRemove);
            ibtnRemove.setOnClickListener(v -> {
                // Clearing the path makes Register refuse to save until a new photo is taken.
                mTree.setImagePath(null);
                ibtnRemove.setVisibility(View.INVISIBLE);
                imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_dash));
            });

            View btnRegister = rootView.findViewById(R.id.btnRegister);
            btnRegister.setOnClickListener(view -> {
                // The photo, condition and Place are required. Place is null until Mapbox has
                // answered for the first location fix.
                if (mTree.getImagePath() == null || mTree.getCondition() == null || mPlace == null) {
                    Toasty.warning(requireContext(), getString(R.string.message_incomplete_tree)).show();
                    return;
                }
                // The order matters: the tree is stored before points are added, and the upload
                // service starts and the activity closes only after both.
                saveTree();
                updateScore();
                finish();
            });
        }

        private void toSpeciesSelector() {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(
                        R.anim.anim_slide_from_bottom_1,
                        R.anim.anim_slide_to_top_1);
                // Added rather than replaced, so the form keeps its view and typed text
                // underneath. Back-stack entry 2 removes the species list again.
                transaction.add(R.id.fragmentContainer, new RegisterTreeFragment3());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Any successful result is taken as the camera photo. The file path comes from
            // Camera's last photo, not from the intent.
            if (resultCode == Activity.RESULT_OK) {
                String photoPath = Camera.getCurrentPhotoPath();

                // Procesar imagen
                ImageUtils.processImage(photoPath);

                mTree.setImagePath(photoPath);

                Glide.with(this)
                        .load(photoPath)
                        .centerCrop()
                        .into(imageView);

                ibtnRemove.setVisibility(View.VISIBLE);
                lytNickname.setVisibility(View.VISIBLE);
            }
        }

        private void getImageFromCamera() {
            new Camera(this).takePhoto(REQUEST_IMAGE_CAMERA);
        }

        private boolean checkPermission() {
            // Below Android 6 permissions are granted at install, so the photo can be taken at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA);
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            // A denial, an empty result or any other request code shows the warning instead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && requestCode == REQUEST_PERMISSION_CAMERA) {
                getImageFromCamera();
            } else {
                Toasty.warning(requireContext(), getString(R.string.message_camera_permission)).show();
            }
        }

        private void saveTree() {
            // Creating mPlace first and reading its local id afterwards links each parent place
            // and the tree to it.
            PlaceRepository.create(mPlace);

            // Guardar lugares superiores
            List<Place> places = mPlace.getSuperiorPlaces();
            for (Place place : places) {
                place.setAssociatedPlaceId(mPlace.getLocalId());
                PlaceRepository.create(place);
            }

            // Guardar árbol
            mTree.setPlaceId(mPlace.getLocalId());
            mTree.setDate(new Date());
            // For example, typed text "A" with suffix "-B-C-D" is stored as "A-B-C-D". Offline or
            // after a failed lookup the suffix is "" and only the typed text is kept.
            mTree.setAddress(etAddress.getText().toString() + mLocationData);
            mTree.setNickname(etNickname.getText().toString());
            mTree.setObservation(etComments.getText().toString());

            // Si no seleccionó nada, poner id del cuadro de Otro
            if (mTree.getSpeciesId() == null) {
                mTree.setSpeciesId(Constant.OTHER_SPECIES);
            }

            TreeRepository.create(mTree);
        }

        private void updateScore() {
            Citizen citizen = CitizenRepository.getSigned();

            int points = mTree.calculatePoints();
            // A citizen with no score yet starts from 0, so 5 points give 5 and an existing 20
            // becomes 25.
            Long score = citizen.getScore() == null ? points : citizen.getScore() + points;
            citizen.setScore(score);
            CitizenRepository.update(citizen);

            ItemRanking itemRanking = ItemRankingRepository.getItemRankingById(citizen.getId());
            // The ranking entry is keyed by the citizen id and only updated if it already exists
            // locally.
            if (itemRanking != null) {
                itemRanking.setScore(itemRanking.getScore() + points);
                ItemRankingRepository.update(itemRanking);
            }
        }

        private void finish() {
            Activity activity = getActivity();
            if (activity != null) {
                // The service is started after the tree has been written locally.
                activity.startService(new Intent(getActivity(), SendTreeService.class));

                Intent intent = new Intent();
                // POINTS repeats the calculation used in updateScore for the same tree, so the
                // caller receives the points that were just added.
                intent.putExtra("POINTS", mTree.calculatePoints());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }

        private void hideKeyboard() {
            Activity activity = getActivity();
            View view = getView();
            if (activity != null && view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }


        // Asyntask ==========================================================

        private static class GetLocationTask extends AsyncTask<Void, Void, Void> {

            private WeakReference<RegisterTreeFragment2> fragmentReference;

            GetLocationTask(RegisterTreeFragment2 fragment) {
                // Clearing the static suffix here keeps a suffix from an earlier form from being
                // appended to this one.
                mLocationData = "";
                fragmentReference = new WeakReference<>(fragment);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Context context = fragmentReference.get().requireContext();
                // Without connectivity the lookup is skipped. The address field is still filled
                // and enabled in onPostExecute.
                if (Conectivity.getStatus(context)) {
                    // Polls once a second until a position has been written into mTree. This
                    // thread blocks until then, however long that takes.
                    while (mTree.getLatitude() == 0) {
                        try {
                            Thread.sleep(1000); // Esperar que se reciba la ubicación actual
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    getLocationData();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                RegisterTreeFragment2 fragment = fragmentReference.get();
                View view = fragment != null ? fragment.getView() : null;
                if (view == null) return;

                EditText editText = view.findViewById(R.id.etAddress);
                // getLocationData writes the road and number into mTree's address, and this shows
                // it in the editable field. The user's edit replaces it on save.
                editText.setText(mTree.getAddress());
                editText.setEnabled(true);

                view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            private void getLocationData() {
                NominatimReverseGeocoding geocoding = new NominatimReverseGeocoding();
                Address address = geocoding.getAddress(mTree.getLatitude(), mTree.getLongitude());
                // A null address leaves both the suffix and mTree's address unchanged.
                if (address != null) {
                    mLocationData = "-" + address.getCity() + "-"
                            + address.getCountry() + "-" + address.getPostcode();

                    // Separar el número de la dirección
                    // The leading comma-separated part of the address text is taken as the house
                    // number when it is an integer. For example, road "Main" with "123, ..." gives
                    // "Main 123".
                    String[] parts = address.toString().split(",");
                    try {
                        mTree.setAddress(address.getRoad() + " " + Integer.parseInt(parts[0]));
                    } catch (NumberFormatException ex) { // Se produce cuando no tiene número
                        mTree.setAddress(address.getRoad());
                    }
                }
            }

        }

    }


    /**
     * Species list screen, stacked over the form. It filters local species by the search text,
     * picks one, marks the species unknown, or opens the free-text screen.
     */
    public static class RegisterTreeFragment3 extends Fragment {

        private View rootView;
        private ListView listView;

        private SpecieAdapter adapter;

        public RegisterTreeFragment3() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_register_tree_3, container, false);
            initViews();
            setToolbarTitle();
            loadList();
            return rootView;
        }

        private void initViews() {
            listView = rootView.findViewById(R.id.listView);
            listView.setOnItemClickListener((adapterView, view, pos, id) -> {
                Species specie = adapter.getItem(pos);
                // A listed species replaces a name typed before.
                mTree.setSpeciesId(specie.getId());
                mTree.setSpeciesName(null);
                RegisterTreeFragment2.etSpecies.setText(specie.getName());

                Activity activity = getActivity();
                if (activity != null) {
                    // Back pops this screen and returns to the form, with the form's toolbar
                    // title.
                    activity.onBackPressed();
                }

                hideKeyboard();
            });

            EditText etSearch = rootView.findViewById(R.id.etSearch);
            ImageButton ibtnClear = rootView.findViewById(R.id.ibtnClear);
            ibtnClear.setOnClickListener(v -> etSearch.setText(""));
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The adapter's filter runs on every keystroke. The clear button is shown only
                    // while the search box has text.
                    adapter.getFilter().filter(s);
                    ibtnClear.setVisibility((s.length() != 0) ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            rootView.findViewById(R.id.btnUnknowSpecies).setOnClickListener(view -> removeSpecies());
            rootView.findViewById(R.id.btnAddSpecies).setOnClickListener(view -> toAddSpecies());
        }

        private void setToolbarTitle() {
            Activity activity = getActivity();
            if (activity == null) return;

            TextView tvTitle = activity.findViewById(R.id.tvTitle);
            tvTitle.setText(R.string.select_species_toolbar);
        }

        private void loadList() {
            // The list comes from the local repository only, with no network call.
            List<Species> speciesList = SpeciesRepository.getAll();

            adapter = new SpecieAdapter(speciesList);
            listView.setAdapter(adapter);
        }

        private void removeSpecies() {
            // Clearing both id and name makes saveTree fall back to the "other" species id.
            mTree.setSpeciesId(null);
            mTree.setSpeciesName(null);
            RegisterTreeFragment2.etSpecies.setText(R.string.empty_species);

            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }

            hideKeyboard();
        }

        private void toAddSpecies() {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(
                        R.anim.anim_slide_from_bottom_2,
                        R.anim.anim_slide_to_top_2);
                // Added over the list as back-stack entry 3. backToResumen later removes both it
                // and the list.
                transaction.add(R.id.fragmentContainer, new RegisterTreeFragment4());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }

        private void hideKeyboard() {
            Activity activity = getActivity();
            View view = getView();
            if (activity != null && view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }


    /**
     * Free-text species screen. The typed name goes into both the form's species field and mTree,
     * and the screen then returns straight to the form.
     */
    public static class RegisterTreeFragment4 extends Fragment {

        private EditText etSpecies;


        public RegisterTreeFragment4() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_register_tree_4, container, false);
            initViews(view);
            // The keyboard is forced open so the user can type at once. hideKeyboard closes it
            // when leaving.
            showKeyboard();
            return view;
        }

        private void initViews(View view) {
            etSpecies = view.findViewById(R.id.etSpecies);
            etSpecies.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
            etSpecies.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // IME action GO and the OK button do the same thing.
                    RegisterTreeFragment2.etSpecies.setText(etSpecies.getText());
                    // A typed name replaces a species picked before.
                    mTree.setSpeciesId(null);
                    mTree.setSpeciesName(etSpecies.getText().toString());
                    backToResumen();
                    hideKeyboard();
                    return true;
                }
                return false;
            });

            MaterialButton btnOK = view.findViewById(R.id.btnOk);
            btnOK.setOnClickListener(v -> {
                RegisterTreeFragment2.etSpecies.setText(etSpecies.getText());
                mTree.setSpeciesId(null);
                mTree.setSpeciesName(etSpecies.getText().toString());
                backToResumen();
                hideKeyboard();
            });
        }

        private void backToResumen() {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) return;

            // With map, form, list and this screen, back-stack entry 2 is the one that added this
            // screen. Popping it inclusively removes this screen, and the onBackPressed that
            // follows pops the list. Together they land on the form.
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(2);
            fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }

        private void showKeyboard() {
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }

        private void hideKeyboard() {
            Activity activity = getActivity();
            View view = getView();
            if (activity != null && view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

}
