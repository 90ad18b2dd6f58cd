/*
 * Tests MainActivity's map tab and TreeDetailActivity under Robolectric, with PlayServices
 * answering the map library's calls through proxies that record markers, their icons, the last
 * camera move and the marker-click listener. Each map test signs a citizen in, seeds trees on
 * TestApp's server and opens the tab. It then starts LocationService from the intent the tab sent,
 * simulates one GPS report and waits for markers. openMapAtPando decides whether onMapReady comes
 * before or after the report, so both orders are exercised. PlayServices passes its doubles to the
 * static zza methods of the two factories, so whichever test installs doubles last owns them.
 */
package com.alvavik.muniarbolglobal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.alvavik.muniarbolglobal.dto.CredentialDTO
import com.alvavik.muniarbolglobal.model.Species
import com.alvavik.muniarbolglobal.model.Tree
import com.alvavik.muniarbolglobal.repository.SpeciesRepository
import com.alvavik.muniarbolglobal.services.LocationService
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

/**
 * The map tab of the first section and the tree detail. Play services, which hands the tab its
 * GoogleMap and builds marker icons and camera moves, is absent here: [PlayServices] plays its part.
 */
@RunWith(RobolectricTestRunner::class)
class MapTest {

    /**
     * Fetched from Robolectric on each read, so it is the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Resolves a color resource to the ARGB int that backgroundTintList.defaultColor reports, so
     * tints can be compared directly.
     */
    private fun color(id: Int) = ContextCompat.getColor(app, id)

    /** A citizen of the stand-in, signed in as LoginActivity leaves it: token stored and in use. */
    private fun signIn(): Long {
        // The returned id is the owner later passed to addTree, so the seeded trees belong to this
        // citizen.
        val citizen = TestApp.server().addCitizen("map@example.com", "secret", "Ana", "Pérez", 0)
        // A synchronous call; body()!! throws if the server sent no body, so a failed sign-in
        // stops the test here rather than later.
        val token = app.apiInterface.authenticate(CredentialDTO("pando.map@example.com", "secret"))
            .execute().body()!!.value
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // token for the next read.
        app.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("AUTHORIZATION_TOKEN", token).apply()
        app.setApiInterface(token)
        return citizen
    }

    /** Starts MainActivity with the location permission granted and turns to its map tab, which it returns. */
    private fun openMapTab(controller: ActivityController<MainActivity>): Tab2MainContent1Fragment {
        // Granted before setup, because the later steps expect the tab to have started
        // LocationService.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Page 1 of the pager is the map tab; setup() has already run create, start and resume.
        controller.setup().get().findViewById<ViewPager>(R.id.pager).currentItem = 1
        // Runs the fragment transactions and callbacks posted by the page change, so the tab is
        // attached before it is looked up.
        shadowOf(getMainLooper()).idle()
        // The tab is a child of the fragment in R.id.content; single() fails if none or several
        // are attached.
        return controller.get().supportFragmentManager.findFragmentById(R.id.content)!!.childFragmentManager.fragments
            .filterIsInstance<Tab2MainContent1Fragment>().single()
    }

    /** Opens the map tab in MainActivity, hands it its map and lets LocationService report Pando (or the reverse). */
    private fun openMapAtPando(play: PlayServices, mapFirst: Boolean = true): Tab2MainContent1Fragment {
        val tab = openMapTab(Robolectric.buildActivity(MainActivity::class.java))
        // With mapFirst the map is ready before any location arrives; otherwise onMapReady comes
        // after the report, and the test still expects the camera move and the markers.
        if (mapFirst) tab.onMapReady(play.map)

        // The intent the tab used to start LocationService is taken from the application so the
        // service can be built from it.
        val started = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, started.component!!.className)
        // create and startCommand let the service listen for updates before simulateLocation,
        // which is delivered to listeners only.
        Robolectric.buildService(LocationService::class.java, started).create().startCommand(0, 1)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -34.7176; longitude = -55.9584 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // Delivers whatever the report posted to the main thread before onMapReady or the wait
        // below.
        shadowOf(getMainLooper()).idle()
        if (!mapFirst) tab.onMapReady(play.map)
        // The markers follow the server's answer, so the test waits until the first one is added
        // instead of checking at once.
        TestApp.await { play.markers.isNotEmpty() }
        return tab
    }

    @Test
    fun marksTheServersTreesWithin10Km() {
        val citizen = signIn()
        val server = TestApp.server()
        server.addTree(citizen, "Ceibo", "Bueno", true, false, -34.7180, -55.9590)
        server.addTree(citizen, "Sauce", "Regular", false, true, -34.7500, -55.9300)
        server.addTree(citizen, "Lejano", "Malo", false, false, -34.9058, -56.1913)
        val play = PlayServices()
        openMapAtPando(play, mapFirst = false) // the fix comes before the map is ready

        // The camera double turns newLatLngZoom into a (target, zoom) pair and animateCamera
        // stores it, so both parts are checked: the reported point at zoom 15.5.
        assertEquals(LatLng(-34.7176, -55.9584) to 15.5f, play.camera)
        // Ceibo lies about 70 m from the reported point and Sauce about 4.4 km, while Lejano is
        // about 30 km away, so only the first two are expected.
        assertEquals(setOf("Ceibo", "Sauce"), play.markers.map { (it.tag as Tree).nickname }.toSet())
        assertEquals(LatLng(-34.7180, -55.9590), play.markers.first { (it.tag as Tree).nickname == "Ceibo" }.position)
        // Each marker kept only the icon it was added with, and that icon is not null.
        assertTrue(play.markers.all { it.icons.single() != null })
    }

    @Test
    fun markerClickFillsTheCardThatOpensTheDetail() {
        val citizen = signIn()
        TestApp.server().addTree(citizen, "Ceibo", "Bueno", true, false, -34.7180, -55.9590)
        TestApp.server().addTree(citizen, "Sauce", "Regular", false, true, -34.7190, -55.9600)
        val play = PlayServices()
        val tab = openMapAtPando(play)
        val ceibo = play.markers.first { (it.tag as Tree).nickname == "Ceibo" }
        val sauce = play.markers.first { (it.tag as Tree).nickname == "Sauce" }

        // Sauce is clicked first, so selecting Ceibo afterwards has to give Sauce its first icon
        // back.
        play.click(sauce)
        play.click(ceibo)
        assertEquals(3, sauce.icons.size) // circle, tree when selected, circle again
        // Ceibo gained one icon on selection, on top of its first.
        assertEquals(2, ceibo.icons.size)

        val card = tab.requireView().findViewById<View>(R.id.cardTreeSelect)
        val tree = ceibo.tag as Tree
        // The expected text takes speciesName when present and the species' name otherwise.
        val species = tree.speciesName ?: tree.species.name
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Ceibo", card.findViewById<TextView>(R.id.tvNickname).text.toString())
        assertEquals("Ana", card.findViewById<TextView>(R.id.tvUsername).text.toString())
        assertEquals(species, card.findViewById<TextView>(R.id.tvSpecies).text.toString())
        val condition = card.findViewById<TextView>(R.id.tvCondition)
        assertEquals("Bueno", condition.text.toString())
        // Condition "Bueno" is expected to carry the state_good tint.
        assertEquals(color(R.color.state_good), condition.backgroundTintList!!.defaultColor)
        // Ceibo was seeded with flags true, false: its hazard tag is shown and its interference
        // tag is GONE.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.tagHazard).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.tagInterferences).visibility)
        // The photo arrives asynchronously, so the test waits for a drawable.
        TestApp.await { card.findViewById<ImageView>(R.id.ivTree).drawable != null } // the photo, from the stand-in

        card.performClick()
        // The card started TreeDetailActivity from the tab's activity; the same intent, extras
        // included, builds the detail screen.
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(TreeDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(TreeDetailActivity::class.java, intent).setup().get()
        val address = tree.address
        assertNotNull(address)
        // The detail shows only the part of the address before its first '-'; an address "A - B"
        // shows as "A ", with the trailing space kept.
        assertEquals(address.split("-")[0], detail.findViewById<TextView>(R.id.tvAddress).text.toString())
        assertEquals(species, detail.findViewById<TextView>(R.id.tvSpecies).text.toString())
        assertEquals("Ana", detail.findViewById<TextView>(R.id.tvUsername).text.toString())
        // The owner's avatar is visible for a server tree, while the locally built tree in
        // showsALocalTreeFromMyTrees has it GONE.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ivAvatar).visibility)
        assertEquals(color(R.color.state_good),
            detail.findViewById<TextView>(R.id.tvCondition).backgroundTintList!!.defaultColor)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tagHazard).visibility)
        // On the detail screen an absent interference is INVISIBLE, whereas the card uses GONE.
        assertEquals(View.INVISIBLE, detail.findViewById<View>(R.id.tagInterferences).visibility)
        TestApp.await { detail.findViewById<ImageView>(R.id.ivTree).drawable != null }
    }

    @Test
    fun locationSettingsAreAskedOnceAndTheTabLetsGoOfTheBusWhenLeftWithoutAFix() {
        // With location off, opening the tab must request the location settings screen for a
        // result.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val tab = openMapTab(controller)
        val activity = controller.get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.action)

        // The user comes back from the settings without turning location on.
        controller.pause()
        // The result arrives while the activity is paused, as it would on returning from settings;
        // RESULT_CANCELED with no data means location stayed off.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        controller.resume()
        shadowOf(getMainLooper()).idle()
        // After resume the tab shows the proximity message instead of asking again, and no second
        // settings request is queued.
        assertEquals(app.getString(R.string.message_activate_location_proximity_trees), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // Full teardown; the tab never received a location, yet it must no longer be registered on
        // the default EventBus.
        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(tab))
    }

    @Test
    fun showsALocalTreeFromMyTrees() {
        // Species 7 is stored locally, so the tree's species id 7 resolves to its name.
        SpeciesRepository.create(listOf(Species(7L, "Jacarandá")))
        // Condition "Malo", hazard false and interference true, which the assertions below expect
        // as the state_wrong tint, a GONE hazard tag and a visible interference tag.
        val tree = Tree(3L, null, "Mío", "Malo", false, true, "Sin hojas", "Calle 1 - Centro",
            -34.7176, -55.9584, null, null, null, 7L, null, null, null)
        val detail = Robolectric.buildActivity(TreeDetailActivity::class.java,
            Intent(app, TreeDetailActivity::class.java).putExtra("TREE", tree)).setup().get()

        assertEquals("Mío", detail.findViewById<TextView>(R.id.tvNickname).text.toString())
        assertEquals("Sin hojas", detail.findViewById<TextView>(R.id.tvObservation).text.toString())
        assertEquals("Calle 1 ", detail.findViewById<TextView>(R.id.tvAddress).text.toString())
        assertEquals("Jacarandá", detail.findViewById<TextView>(R.id.tvSpecies).text.toString())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ivAvatar).visibility)
        assertEquals(color(R.color.state_wrong),
            detail.findViewById<TextView>(R.id.tvCondition).backgroundTintList!!.defaultColor)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tagHazard).visibility)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tagInterferences).visibility)

        // Back finishes the detail screen.
        detail.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(detail.isFinishing)
    }
}

/**
 * Google Play services' part, which this machine lacks: a GoogleMap over a recording double of its
 * delegate, and the marker-icon and camera factories over doubles that wrap what they are given.
 * The obfuscated names are play-services-maps 19.0.0's.
 */
class PlayServices {
    /**
     * One added marker: its position and first icon come from the MarkerOptions, and icons grows
     * with each later icon set on it.
     */
    class MapMarker(val position: LatLng, firstIcon: Any?) {
        var tag: Any? = null
        val icons = mutableListOf(firstIcon)
        /**
         * The proxy the map returned for this marker; it is set right after the marker is made,
         * and click hands it back to the listener.
         */
        lateinit var delegate: zzah
    }

    /**
     * Kept in the order addMarker was called.
     */
    val markers = mutableListOf<MapMarker>()
    /**
     * The last animateCamera argument, unwrapped: a (LatLng, Float) pair for newLatLngZoom,
     * otherwise the list of the factory call's arguments.
     */
    var camera: Any? = null
    /**
     * The listener the screen passed to setOnMarkerClickListener; null until then.
     */
    private var clicks: zzav? = null

    /**
     * Calls without a case return null, which double turns into a primitive default. getUiSettings
     * gets its own do-nothing double so calls on the settings object succeed, and setMapStyle
     * reports success.
     */
    val map = GoogleMap(double<IGoogleMapDelegate> { name, args ->
        when (name) {
            "addMarker" -> (args[0] as MarkerOptions).let { options ->
                MapMarker(options.position, options.icon!!.zza()).also { markers += it }
                    .let { marker -> double<zzah> { n, a -> answerMarker(marker, n, a) }.also { marker.delegate = it } }
            }
            "getUiSettings" -> double<IUiSettingsDelegate> { _, _ -> null }
            "setOnMarkerClickListener" -> { clicks = args[0] as zzav; null }
            "animateCamera" -> { camera = ObjectWrapper.unwrap<Any?>(args[0] as IObjectWrapper); null }
            "setMapStyle" -> true
            else -> null
        }
    })

    init {
        // Each icon wraps the factory call's first argument, or a fresh object when the call has
        // none, so icons are never null.
        BitmapDescriptorFactory.zza(double<zzi> { _, args -> ObjectWrapper.wrap<Any>(args.firstOrNull() ?: Any()) })
        // newLatLngZoom becomes a (target, zoom) pair; any other camera update becomes the list of
        // its arguments.
        CameraUpdateFactory.zza(double<ICameraUpdateFactoryDelegate> { name, args ->
            ObjectWrapper.wrap<Any>(if (name == "newLatLngZoom") args[0] to args[1] else args.toList())
        })
    }

    /** A tap on the marker, as the map reports it to the listener the screen set. */
    fun click(marker: MapMarker) {
        // clicks!! fails if the screen never set a listener; the idle then runs what the listener
        // posted to the main thread.
        clicks!!.zzb(marker.delegate)
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Calls without a case return null; getTag's !! fails if no tag was set first.
     */
    private fun answerMarker(marker: MapMarker, name: String, args: Array<Any?>): Any? = when (name) {
        "zzj" -> marker.position // getPosition
        "zzz" -> { marker.tag = ObjectWrapper.unwrap<Any?>(args[0] as IObjectWrapper); null } // setTag
        "zzi" -> ObjectWrapper.wrap<Any>(marker.tag!!) // getTag
        "zzt" -> { marker.icons += args[0]; null } // setIcon (the icon factory is set once per process, maybe by another test)
        else -> null
    }

    /**
     * inline with reified T gives access to T's class at run time; crossinline because answer is
     * called inside the proxy's handler lambda.
     */
    private inline fun <reified T> double(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            val a = args ?: emptyArray()
            // equals, hashCode and toString are answered here, so doubles compare by identity and
            // print as their type's simple name.
            when (method.name) {
                "equals" -> self === a[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, a) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Long.TYPE -> 0L
                    java.lang.Double.TYPE -> 0.0
                    else -> null
                }
            }
        } as T
}
