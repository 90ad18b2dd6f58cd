package com.alvavik.muniarbolglobal

import com.alvavik.muniarbolglobal.model.Account
import com.alvavik.muniarbolglobal.model.Attached
import com.alvavik.muniarbolglobal.model.Citizen
import com.alvavik.muniarbolglobal.model.DaoMaster
import com.alvavik.muniarbolglobal.model.Establishment
import com.alvavik.muniarbolglobal.model.EstablishmentDao
import com.alvavik.muniarbolglobal.model.ItemRanking
import com.alvavik.muniarbolglobal.model.Locality
import com.alvavik.muniarbolglobal.model.LocalityDao
import com.alvavik.muniarbolglobal.model.Place
import com.alvavik.muniarbolglobal.model.PlaceDao
import com.alvavik.muniarbolglobal.model.Species
import com.alvavik.muniarbolglobal.model.Tree
import com.alvavik.muniarbolglobal.network.ApiClient
import com.alvavik.muniarbolglobal.persistence.DB
import com.alvavik.muniarbolglobal.persistence.DBOpenHelper
import com.alvavik.muniarbolglobal.repository.AccountRepository
import com.alvavik.muniarbolglobal.repository.CitizenRepository
import com.alvavik.muniarbolglobal.repository.EstablishmentRepository
import com.alvavik.muniarbolglobal.repository.ItemRankingRepository
import com.alvavik.muniarbolglobal.repository.LocalityRepository
import com.alvavik.muniarbolglobal.repository.PlaceRepository
import com.alvavik.muniarbolglobal.repository.SpeciesRepository
import com.alvavik.muniarbolglobal.repository.TreeRepository
import com.alvavik.muniarbolglobal.utils.Constant
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.StandardDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private fun account(id: Long, signed: Boolean) = Account().apply {
        this.id = id; email = "pando.ana$id@example.org"; firstName = "Ana"; this.signed = signed
        authorities = listOf("ROLE_USER", "ROLE_CIUDADANO")
    }

    private fun tree(nickname: String, serverId: Long?) = Tree().apply {
        this.nickname = nickname; this.serverId = serverId; condition = "Bueno"; latitude = -34.7; longitude = -55.9
    }

    @Test
    fun signedAccountAndCitizenAreFound() {
        AccountRepository.create(account(1, false))
        AccountRepository.create(account(2, true))
        CitizenRepository.create(Citizen().apply { id = 9; score = 40 })
        DB.getSession().clear()

        val signed = AccountRepository.getSigned()
        assertEquals(2L, signed.id)
        assertEquals(listOf("ROLE_USER", "ROLE_CIUDADANO"), signed.authorities)
        assertEquals(40L, CitizenRepository.getSigned().score)
    }

    @Test
    fun listsFollowTheRepositoriesRules() {
        TreeRepository.create(tree("sent", 70))
        TreeRepository.create(tree("pending", null))
        assertEquals(listOf("pending"), TreeRepository.getNonSents().map { it.nickname })

        SpeciesRepository.create(listOf(Species(Constant.OTHER_SPECIES, "Otra"), Species(3, "Sauce"), Species(2, "Ceibo")))
        assertEquals(listOf("Ceibo", "Sauce"), SpeciesRepository.getAll().map { it.name })

        ItemRankingRepository.create(listOf(ItemRanking(1, "ana", 50, null), ItemRanking(2, "luis", 90, null)))
        ItemRankingRepository.create(listOf(ItemRanking(3, "eva", 30, null), ItemRanking(4, "juan", 70, null)))
        assertEquals(listOf("juan", "eva"), ItemRankingRepository.getAll().map { it.username })
    }

    @Test
    fun placeWithSuperiorPlacesAndTreeRelationsAreReadBack() {
        val place = Place().apply { name = "Avenida Artigas"; placeType = "ADDRESS"; latitude = -34.7176; longitude = -55.9584 }
        place.addSuperiorPlacemark(Place().apply { name = "Pando"; placeType = "PLACE" })
        place.addSuperiorPlacemark(Place().apply { name = "Uruguay"; placeType = "COUNTRY" })
        PlaceRepository.create(place)
        SpeciesRepository.create(listOf(Species(2, "Ceibo")))
        TreeRepository.create(tree("Tito", null).apply { placeId = place.localId; speciesId = 2 })
        DB.getSession().clear()

        val read = PlaceRepository.getById(place.localId)
        assertEquals(listOf("Pando", "Uruguay"), read.superiorPlaces.map { it.name })
        assertEquals(listOf(place.localId, place.localId), read.superiorPlaces.map { it.associatedPlaceId })

        // A stored tree resolves its place and species through the session, and keeps them once
        // it travels detached, as in an extra.
        val stored = TreeRepository.getNonSents()[0]
        assertEquals("Avenida Artigas", stored.place.name)
        assertEquals("Ceibo", stored.species.name)
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(stored) } }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject() as Tree
        assertEquals("Avenida Artigas", copy.place.name)
        assertEquals("Ceibo", copy.species.name)
        assertNull(copy.citizen)
    }

    /** Writes the tables of an older schema: the current ones without the tables and columns onUpgrade adds. */
    private fun oldDatabase(name: String, version: Int) {
        val raw = RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null)
        val real = StandardDatabase(raw)
        val added = if (version == 1) "PLACE_ID|ESTABLISHMENT_ID|LOCALITY_ID" else "LOCALITY_ID"
        val old = Proxy.newProxyInstance(Database::class.java.classLoader, arrayOf(Database::class.java),
            InvocationHandler { _, _, args ->
                val sql = args[0] as String
                real.execSQL(if (sql.contains(Regex("\"(ACCOUNT|TREE)\""))) sql.replace(Regex(",\"($added)\" INTEGER"), "") else sql)
                null
            }) as Database
        DaoMaster.createAllTables(old, false)
        if (version == 1) {
            PlaceDao.dropTable(real, false)
            EstablishmentDao.dropTable(real, false)
        }
        LocalityDao.dropTable(real, false)
        raw.version = version
        raw.close()
    }

    @Test
    fun olderDatabasesUpgradeToVersion3() {
        for (version in 1..2) {
            oldDatabase("v$version.db", version)
            val db = DBOpenHelper(RuntimeEnvironment.getApplication(), "v$version.db").writableDb
            assertEquals(3, (db as StandardDatabase).getSQLiteDatabase().version)
            DB.setDaoSession(DaoMaster(db).newSession())

            LocalityRepository.create(Locality(5, "Pando"))
            EstablishmentRepository.create(Establishment(null, 6, "Escuela 1", null, 5))
            val place = Place().apply { name = "Pando" }
            PlaceRepository.create(place)
            AccountRepository.create(account(1, true).apply { placeId = place.localId; establishmentId = 1; localityId = 5 })
            TreeRepository.create(tree("Tito", null).apply { placeId = place.localId })
            DB.getSession().clear()

            val signed = AccountRepository.getSigned()
            assertEquals(listOf(place.localId, 1L, 5L), listOf(signed.placeId, signed.establishmentId, signed.localityId))
            assertEquals("Pando", TreeRepository.getAll()[0].place.name)
            assertEquals("Escuela 1", EstablishmentRepository.getById(1).name)
            db.close()
        }
    }

    @Test
    fun treeAndAccountSurviveJsonWithServerNames() {
        val retrofit = ApiClient.getApiClient("")
        fun <T> write(value: T, type: Class<T>): JsonObject {
            val buffer = Buffer()
            retrofit.requestBodyConverter<T>(type, arrayOf(), arrayOf()).convert(value)!!.writeTo(buffer)
            return JsonParser.parseString(buffer.readUtf8()).asJsonObject
        }
        fun <T> read(json: JsonObject, type: Class<T>): T =
            retrofit.responseBodyConverter<T>(type, arrayOf()).convert(json.toString().toResponseBody())!!

        val tree = tree("Tito", 70).apply {
            localId = 4; hazard = true; observation = "Hojas secas"; address = "Avenida Artigas 1234"
            date = Date(1614834367089); speciesName = "Ceibo rojo"; imagePath = "/sdcard/tree.jpg"
            species = Species(2, "Ceibo"); serverImage = Attached(8, "tree.jpg", "files/tree.jpg")
            place = Place().apply { localId = 3; serverId = 11; name = "Pando" }
            citizen = Citizen().apply { id = 9; score = 40; user = account(2, true) }
        }
        val treeJson = write(tree, Tree::class.java)
        assertEquals(setOf("id", "apodo", "estado", "peligro", "interferencia", "observaciones", "direccion", "latitud",
            "longitud", "fecha", "nombreEspecie", "especie", "imagen", "lugar", "ciudadano"), treeJson.keySet())
        assertEquals("2021-03-04T05:06:07.089Z", treeJson["fecha"].asString)
        assertEquals("Ceibo", treeJson["especie"].asJsonObject["nombre"].asString)
        assertEquals(11, treeJson["lugar"].asJsonObject["id"].asInt)
        assertEquals(40, treeJson["ciudadano"].asJsonObject["puntaje"].asInt)

        val back = read(treeJson, Tree::class.java)
        assertEquals(listOf<Any?>(70L, "Tito", "Bueno", true, "Hojas secas", 1614834367089L, "Ceibo", "files/tree.jpg", 11L, "Ana"),
            listOf(back.serverId, back.nickname, back.condition, back.hazard, back.observation, back.date.time,
                back.species.name, back.serverImage.url, back.place.serverId, back.citizen.user.firstName))
        assertNull(back.localId)
        assertNull(back.imagePath)

        val accountJson = write(account(2, true).apply { login = "pando.ana"; phone = "099123456"; localityId = 5 }, Account::class.java)
        assertEquals(setOf("id", "login", "email", "firstName", "authorities", "phone"), accountJson.keySet())
        val account = read(accountJson, Account::class.java)
        assertEquals(listOf<Any?>(2L, "pando.ana", listOf("ROLE_USER", "ROLE_CIUDADANO"), "099123456", false, null),
            listOf(account.id, account.login, account.authorities, account.phone, account.signed, account.localityId))
    }

    @Test
    fun pointsFollowTheFormsData() {
        assertEquals(10, Tree().calculatePoints())
        val full = Tree().apply { speciesId = 2; imagePath = "/p.jpg"; nickname = "Tito"; observation = "Sano" }
        assertEquals(24, full.calculatePoints())
        // The "other" species counts as none; a typed name earns less than a catalogue one; blank
        // texts earn nothing.
        val typed = Tree().apply { speciesId = Constant.OTHER_SPECIES; speciesName = "Ceibo rojo"; nickname = " " }
        assertEquals(13, typed.calculatePoints())
        assertEquals(10, Tree().apply { speciesId = Constant.OTHER_SPECIES; observation = "" }.calculatePoints())
    }
}
