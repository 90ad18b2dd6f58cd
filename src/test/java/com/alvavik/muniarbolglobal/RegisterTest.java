/*
 * Tests TreeRegisterActivity end to end under Robolectric. The flow covers the map step with
 * LocationService and the geocoded place, then the form with its species screens, toggles and
 * camera photo. After that come the local tree store and score, and uploads by SendTreeService to
 * TestApp's server. setUp signs a citizen in on the server and locally, loads the species
 * catalogue and installs proxy delegates for the camera and icon factories. openForm brings each
 * test to the form: it feeds one GPS report, optionally fires the camera-idle listener so nearby
 * trees load, waits for the place and moves on. Every call on the proxies is logged in mapCalls,
 * and moveCamera's target is kept for getCameraPosition to return.
 */
package com.alvavik.muniarbolglobal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alvavik.muniarbolglobal.dto.CredentialDTO;
import com.alvavik.muniarbolglobal.dto.SpeciesDTO;
import com.alvavik.muniarbolglobal.model.Citizen;
import com.alvavik.muniarbolglobal.model.ItemRanking;
import com.alvavik.muniarbolglobal.model.Place;
import com.alvavik.muniarbolglobal.model.Species;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.repository.CitizenRepository;
import com.alvavik.muniarbolglobal.repository.ItemRankingRepository;
import com.alvavik.muniarbolglobal.repository.SpeciesRepository;
import com.alvavik.muniarbolglobal.repository.TreeRepository;
import com.alvavik.muniarbolglobal.services.LocationService;
import com.alvavik.muniarbolglobal.services.SendTreeService;
import com.alvavik.muniarbolglobal.utils.Camera;
import com.alvavik.muniarbolglobal.utils.Constant;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tree registration: map step (location, geocoding, nearby trees), form, species selector, local
 * storage and score, and the upload by SendTreeService. The test plays Play services' part: a
 * GoogleMap over a dynamic proxy of its delegate, and the factories' delegates.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The point used for every location report; LAT + 1 serves where the geocoder finds no place.
     */
    private static final double LAT = -34.7176, LNG = -55.9584;

    private App app;
    /**
     * The server's id for the citizen, also used for the local citizen and its ranking entry.
     */
    private long citizenId;
    /**
     * Set by moveCamera and returned by getCameraPosition, so the screen reads back the point it
     * moved the camera to.
     */
    private LatLng cameraTarget;
    /**
     * The camera-idle listener the screen registered; openForm calls it to settle the camera.
     */
    private zzp onCameraIdle;
    /**
     * Names of all calls made on any fake, in order; tests count addMarker in it and wait for
     * clear.
     */
    private final List<String> mapCalls = Collections.synchronizedList(new ArrayList<>());

    private ActivityController<TreeRegisterActivity> controller;
    private TreeRegisterActivity activity;
    /**
     * The top fragment's view; it must be read again after anything that replaces the fragment,
     * such as recreate.
     */
    private View form;
    /** When set, openForm sends the app to the background before the first fix and brings it back after. */
    private boolean leaveBeforeFix;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        citizenId = TestApp.server().addCitizen("ana@example.com", "secret", "Ana", "Sosa", 10);
        // Signs in synchronously and gives the token to the API interface for the rest of the
        // test.
        app.setApiInterface(app.getApiInterface()
                .authenticate(new CredentialDTO("pando.ana@example.com", "secret")).execute().body().getValue());
        // The local citizen and its ranking entry both start at score 10, the base that the score
        // assertions add points to.
        CitizenRepository.create(new Citizen(citizenId, 10L, null));
        ItemRankingRepository.create(Collections.singletonList(new ItemRanking(citizenId, "Ana", 10, null)));
        List<Species> catalogue = new ArrayList<>();
        // The catalogue is fetched from the server, turned into Species and stored locally for the
        // species screen.
        for (SpeciesDTO dto : app.getApiInterface().getSpecies().execute().body()) catalogue.add(dto.getSpecies());
        SpeciesRepository.create(catalogue);
        // Granted before any activity starts, covering both location and storage.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The factories hold their delegate statically; setting it in every setUp replaces
        // whatever an earlier test installed, MapTest's doubles included.
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(fake(zzi.class));
        // FileProvider keeps its roots for the process, while every test gets other app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence setAccessible and get(null).
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void registersTreeFromLocationAndUploadsIt() throws Exception {
        // A tree 0.002° north of the reported point, about 220 m away, near enough for the settled
        // camera to draw it.
        TestApp.server().addTree(citizenId, "Vecino", "Bueno", false, false, LAT + 0.002, LNG);
        openForm(true);
        // The camera settled on the location: the tree around it was drawn.
        assertEquals(1, mapCalls.stream().filter("addMarker"::equals).count());
        // The address field was filled from the geocoder for the reported point.
        assertEquals("Avenida Artigas 1234", ((EditText) form.findViewById(R.id.etAddress)).getText().toString());

        typeSpecies("Anacahuita"); // then replaced by a pick from the list
        openSpecies();
        ListView list = top().findViewById(R.id.listView);
        assertEquals(6, list.getCount());
        ((EditText) top().findViewById(R.id.etSearch)).setText("PLATA");
        // Filtering ignores case and accents, so "PLATA" leaves one row, "Plátano"; it does not
        // happen within the setText call, hence the wait.
        TestApp.await(() -> list.getCount() == 1);
        // Picking row 0 of the filtered list sets the form's species text.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Plátano", ((TextView) form.findViewById(R.id.etSpecies)).getText().toString());

        ((ToggleSwitch) form.findViewById(R.id.toggleState)).getChildAt(1).performClick();
        ((ToggleSwitch) form.findViewById(R.id.toggleHazard)).getChildAt(0).performClick();
        takePhoto();
        ((EditText) form.findViewById(R.id.etNickname)).setText("Plátano de la plaza");
        register();

        Tree tree = TreeRepository.getAll().get(0);
        int points = tree.calculatePoints();
        ShadowActivity result = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The activity returns RESULT_OK with the tree's points under POINTS, the same amount
        // added to the citizen's and the ranking's scores below.
        assertEquals(points, result.getResultIntent().getIntExtra("POINTS", -1));
        assertEquals("Plátano", tree.getSpecies().getName());
        // A pick from the list leaves speciesName null, even though a name was typed first.
        assertNull(tree.getSpeciesName());
        assertEquals("Regular", tree.getCondition());
        assertTrue(tree.getHazard());
        assertEquals(LAT, tree.getLatitude(), 1e-6);
        // The stored address joins the geocoded parts with '-', while the form showed only the
        // first part.
        assertEquals("Avenida Artigas 1234-Pando-Uruguay-91000", tree.getAddress());
        Place place = tree.getPlace();
        assertEquals("Pando", place.getName());
        place.resetSuperiorPlaces();
        // Two superior places are expected here, and the uploaded lugar below carries the same
        // two.
        assertEquals(2, place.getSuperiorPlaces().size());
        Citizen citizen = CitizenRepository.getSigned();
        assertEquals(10L + points, (long) citizen.getScore());
        assertEquals(10 + points, ItemRankingRepository.getItemRankingById(citizen.getId()).getScore());

        // Uploads the pending tree; afterwards none is pending and the server holds it under its
        // nickname.
        runSendTreeService();
        assertTrue(TreeRepository.getNonSents().isEmpty());
        JsonObject sent = serverTree("Plátano de la plaza");
        // The local tree now records the id the server gave it.
        assertEquals((long) TreeRepository.getAll().get(0).getServerId(), sent.get("id").getAsLong());
        assertEquals("Pando", sent.getAsJsonObject("lugar").get("name").getAsString());
        assertEquals(2, sent.getAsJsonObject("lugar").getAsJsonArray("superiorPlaces").size());
        // The photo was uploaded as an attachment, and the tree's imagen refers to that
        // attachment's id.
        assertTrue(TestApp.server().all("attachments").stream().anyMatch(a -> a.get("id").equals(sent.getAsJsonObject("imagen").get("id"))));
        // The points were posted as the first score record.
        assertEquals(points, TestApp.server().all("scores").get(0).get("puntos").getAsInt());
    }

    @Test
    public void unknownSpeciesAfterAPickStoresOtherSpecies() throws Exception {
        // No camera settling, so no trees are loaded, but the wait for the place still runs at
        // LAT.
        openForm(false);
        openSpecies();
        ((ListView) top().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        openSpecies();
        // Choosing the unknown option after a pick replaces the picked species.
        top().findViewById(R.id.btnUnknowSpecies).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.empty_species), ((TextView) form.findViewById(R.id.etSpecies)).getText().toString());

        ((ToggleSwitch) form.findViewById(R.id.toggleState)).getChildAt(2).performClick();
        takePhoto();
        register();
        Tree tree = TreeRepository.getAll().get(0);
        // An unknown species is stored as the OTHER_SPECIES id with no name.
        assertEquals(Constant.OTHER_SPECIES, (long) tree.getSpeciesId());
        assertNull(tree.getSpeciesName());
    }

    @Test
    public void typedSpeciesTreeStaysPendingWhenUploadFailsAndGoesOnTheNextRun() throws Exception {
        openForm(false);
        openSpecies();
        ((ListView) top().findViewById(R.id.listView)).performItemClick(null, 0, 0); // then replaced by the typed name
        shadowOf(Looper.getMainLooper()).idle();
        typeSpecies("Anacahuita");
        assertEquals("Anacahuita", ((TextView) form.findViewById(R.id.etSpecies)).getText().toString());
        ((ToggleSwitch) form.findViewById(R.id.toggleState)).getChildAt(0).performClick();
        takePhoto();
        ((EditText) form.findViewById(R.id.etNickname)).setText("Anacahuita");
        register();

        // While this path fails, the tree stays pending and no score record is posted.
        TestApp.server().failPath("objeto-relevados-ciudadano", true);
        runSendTreeService();
        assertEquals(1, TreeRepository.getNonSents().size());
        assertTrue(TestApp.server().all("scores").isEmpty());

        TestApp.server().failPath("objeto-relevados-ciudadano", false);
        // The next run sends the tree that is still pending.
        runSendTreeService();
        assertTrue(TreeRepository.getNonSents().isEmpty());
        JsonObject sent = serverTree("Anacahuita");
        // A typed name is uploaded as nombreEspecie, with especie set to OTHER_SPECIES.
        assertEquals("Anacahuita", sent.get("nombreEspecie").getAsString());
        assertEquals(Constant.OTHER_SPECIES, sent.getAsJsonObject("especie").get("id").getAsLong());
    }

    @Test
    public void registerWarnsAndStoresNothingWithoutPhotoConditionOrPlace() throws Exception {
        openForm(false);
        takePhoto();
        refused(); // condition untouched
        ((ToggleSwitch) form.findViewById(R.id.toggleState)).getChildAt(0).performClick();
        form.findViewById(R.id.ibtnRemove).performClick();
        refused(); // photo removed
        takePhoto();
        // Photo and condition together pass, and exactly one tree is stored.
        register();
        assertEquals(1, TreeRepository.getAll().size());

        // Where the geocoder finds no place; the previous registration's place is not reused.
        openForm(false, LAT + 1);
        ((ToggleSwitch) form.findViewById(R.id.toggleState)).getChildAt(0).performClick();
        takePhoto();
        refused();
    }

    @Test
    public void theTreeSurvivesLeavingBeforeTheFixAndRotatingTheForm() throws Exception {
        // openForm will pause and stop the activity before the location report and restart it
        // afterwards.
        leaveBeforeFix = true;
        openForm(false);
        ((ToggleSwitch) form.findViewById(R.id.toggleState)).getChildAt(0).performClick();
        takePhoto();
        // recreate builds a new activity and new fragments, so activity and form are read again.
        activity = controller.recreate().get();
        form = top();
        TestApp.await(() -> form.findViewById(R.id.etAddress).isEnabled());
        register();
        Tree tree = TreeRepository.getAll().get(0);
        // The position and place from the report made before recreate are still the ones
        // registered.
        assertEquals(LAT, tree.getLatitude(), 1e-6);
        assertEquals("Pando", tree.getPlace().getName());
    }

    /**
     * Map step from the first location to the form, with the address looked up. The camera settles
     * (and loads the trees around) only where asked: the last load point is kept across tests.
     */
    private void openForm(boolean settleCamera) throws Exception {
        openForm(settleCamera, LAT);
    }

    /** The same at another latitude; the wait for the geocoder's place is only where it knows one. */
    private void openForm(boolean settleCamera, double latitude) throws Exception {
        // setup runs create, start and resume.
        controller = Robolectric.buildActivity(TreeRegisterActivity.class).setup();
        activity = controller.get();
        TreeRegisterActivity.RegisterTreeFragment1 map = (TreeRegisterActivity.RegisterTreeFragment1)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Gives the map fragment a GoogleMap over the recording fake; its moveCamera and
        // idle-listener calls fill cameraTarget and onCameraIdle.
        map.onMapReady(new GoogleMap(fake(IGoogleMapDelegate.class)));

        // The map step started LocationService, and its intent is used to build the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        // The GPS provider is enabled before the service asks for updates, so the simulated report
        // reaches it.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(LNG);
        // With leaveBeforeFix the report arrives while the activity is stopped.
        if (leaveBeforeFix) controller.pause().stop();
        locations.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        if (leaveBeforeFix) controller.restart().resume();
        // The service stops itself after the first report.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The camera was moved to the reported point; newLatLngZoom wraps only the target, so the
        // zoom is not compared.
        assertEquals(new LatLng(latitude, LNG), cameraTarget);

        if (settleCamera) {
            // Fires the idle listener; the wait ends once the screen has cleared the map, which
            // comes before it draws nearby trees.
            onCameraIdle.zzb();
            TestApp.await(() -> mapCalls.contains("clear"));
        }
        // mPlace is a static field of TreeRegisterActivity, so its value outlives an activity, and
        // a test, unless the screen resets it.
        Field place = registerStatic("mPlace");
        // A place is expected only at LAT; elsewhere the step goes on without waiting.
        if (latitude == LAT) TestApp.await(() -> getQuietly(place) != null);

        // Next replaces the map fragment with the form.
        activity.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form = top();
        // Waits until the form's address field is enabled before any step uses the form.
        TestApp.await(() -> form.findViewById(R.id.etAddress).isEnabled());
    }

    /** The view of the screen on top (the last fragment added). */
    private View top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
    }

    /** Register: the result is set and the upload service is started. */
    private void register() {
        form.findViewById(R.id.btnRegister).performClick();
        assertTrue(activity.isFinishing());
        // getNextStartedService removes the intent from the queue, so a later refused() starts
        // from an empty queue.
        assertEquals(SendTreeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Register with a part missing: the form stays open with the warning; nothing is stored or sent. */
    private void refused() {
        // Both counts are taken before the click, so the checks below prove exactly one new toast
        // and no new tree.
        int toasts = ShadowToast.shownToastCount(), trees = TreeRepository.getAll().size();
        form.findViewById(R.id.btnRegister).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.message_incomplete_tree), ShadowToast.getTextOfLatestToast());
        assertEquals(trees, TreeRepository.getAll().size());
        // No upload service was started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void openSpecies() {
        // A click on the species field opens the species screen on top; idling runs the fragment
        // transaction.
        form.findViewById(R.id.etSpecies).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a species name that the list lacks, from the species screen's add button. */
    private void typeSpecies(String name) {
        openSpecies();
        top().findViewById(R.id.btnAddSpecies).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) top().findViewById(R.id.etSpecies)).setText(name);
        top().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera app writes a large photo where Camera asked and answers OK. */
    private void takePhoto() throws Exception {
        form.findViewById(R.id.lytImage).performClick();
        // The photo area asks for ACTION_IMAGE_CAPTURE for a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // A 2000×1500 JPEG at quality 90 is written to the path Camera holds; the result carries
        // no data, so the photo reaches the screen only through that file.
        try (FileOutputStream out = new FileOutputStream(Camera.getCurrentPhotoPath())) {
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One run of SendTreeService, to its end. */
    private void runSendTreeService() {
        IntentServiceController<SendTreeService> service = Robolectric.buildIntentService(SendTreeService.class,
                new Intent(app, SendTreeService.class)).create().startCommand(0, 1);
        // An IntentService does its work on a worker thread, so the test waits until the service
        // stops itself.
        TestApp.await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Finds a server tree by its apodo; the first match wins, and no match fails the test.
     */
    private JsonObject serverTree(String nickname) {
        for (JsonObject tree : TestApp.server().all("trees")) {
            if (nickname.equals(tree.get("apodo").getAsString())) return tree;
        }
        throw new AssertionError("no tree " + nickname + " on the server");
    }

    private static Field registerStatic(String name) throws NoSuchFieldException {
        Field field = TreeRegisterActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object getQuietly(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            // The checked exception becomes an AssertionError, so the read can be used inside a
            // lambda.
            throw new AssertionError(e);
        }
    }

    /** Play services' side: every call answers a default, a nested fake, or what the map needs. */
    private <T> T fake(Class<T> type) {
        // Each proxy logs to mapCalls. Calls without a case return false, 0 or 0f for those
        // primitives, a further fake for an interface result, and null otherwise; nested fakes log
        // to the same list.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            mapCalls.add(name);
            switch (name) {
                case "newLatLngZoom":
                    // Wraps only the target LatLng; moveCamera unwraps it again, and the zoom is
                    // dropped.
                    return ObjectWrapper.wrap(args[0]);
                case "moveCamera":
                    cameraTarget = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return null;
                case "getCameraPosition":
                    // The last target at zoom 19, with no tilt and no bearing.
                    return new CameraPosition(cameraTarget, 19, 0, 0);
                case "setOnCameraIdleListener":
                    onCameraIdle = (zzp) args[0];
                    return null;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
            }
            Class<?> returns = method.getReturnType();
            if (returns == boolean.class) return false;
            if (returns == int.class) return 0;
            if (returns == float.class) return 0f;
            if (returns.isInterface()) return fake(returns);
            return null;
        }));
    }
}
