/*
 * Declares the REST endpoints as Retrofit calls. Each method returns an unexecuted Call whose
 * relative path resolves under the base URL of the Retrofit instance that creates it. That
 * instance's converter handles bodies, except the two raw RequestBody parameters. The endpoints
 * cover authentication, account, attachments, surveyed trees, species, scores, citizen and ranking
 * data, localities, establishments and places.
 */
package com.alvavik.muniarbolglobal.network;

import com.alvavik.muniarbolglobal.dto.AccountDTO;
import com.alvavik.muniarbolglobal.dto.CredentialDTO;
import com.alvavik.muniarbolglobal.dto.ItemRankingDTO;
import com.alvavik.muniarbolglobal.dto.ScoreDTO;
import com.alvavik.muniarbolglobal.dto.SpeciesDTO;
import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.Attached;
import com.alvavik.muniarbolglobal.model.AuthorizationToken;
import com.alvavik.muniarbolglobal.model.Citizen;
import com.alvavik.muniarbolglobal.model.Establishment;
import com.alvavik.muniarbolglobal.model.Locality;
import com.alvavik.muniarbolglobal.model.Place;
import com.alvavik.muniarbolglobal.model.Tree;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    //Autorizacion
    @POST("authenticate")
    Call<AuthorizationToken> authenticate(@Body CredentialDTO credentialDTO);

    //Cuenta
    @GET("account")
    Call<Account> getAccount();

    @POST("account")
    Call<Void> updateAccount(@Body Account account);

    /**
     * Takes a raw RequestBody, so the caller picks the content type and the bytes go out
     * unconverted.
     */
    @POST("account/change-password")
    Call<Void> updatePassword(@Body RequestBody newPassword);

    @POST("account/reset-password-pando/init")
    Call<Void> recoverPassword(@Body RequestBody email);

    /**
     * Account creation posts to the citizens resource and gets an AccountDTO back rather than the
     * Account model.
     */
    @POST("ciudadanos")
    Call<AccountDTO> createAccount(@Body AccountDTO accountDTO);

    //Adjunto
    @Multipart
    @POST("adjuntos/file")
    Call<Attached> createAttached(@Part MultipartBody.Part photo);

    //Objeto relevado
    @POST("objeto-relevados-ciudadano")
    Call<Long> createTree(@Body Tree tree);

    @GET("objeto-relevados/ciudadano")
    Call<List<Tree>> getTrees();

    /**
     * Each double is sent as its decimal text, so latitude -34.6 becomes latitud=-34.6. The server
     * sees the names latitud, longitud and radio.
     */
    @GET("objeto-relevados-nearest")
    Call<List<Tree>> getNearestTrees(@Query("latitud") double latitude,
                                     @Query("longitud") double longitude,
                                     @Query("radio") double radiusMeters);

    //Especie
    @GET("especie-por-municipios/without-page")
    Call<List<SpeciesDTO>> getSpecies();

    //Historico de puntajes
    @POST("historico-puntajes-ciudadano")
    Call<Long> createScore(@Body ScoreDTO scoreDTO);

    //Ciudadano
    @GET("ciudadanos/get")
    Call<Citizen> getCitizen();

    //Ranking
    @GET("ciudadanos/top15")
    Call<List<ItemRankingDTO>> getRanking();

    //Municipio
    @GET("municipios-resumen")
    Call<List<Locality>> getLocalities();

    //Institución
    @GET("institucions/municipios/{localityId}")
    Call<List<Establishment>> getEstablishmentsByLocality(@Path("localityId") Long localityId);

    /**
     * Retrofit drops a query parameter whose value is null, so a null name or placeType is left
     * out of the URL. The two doubles are always sent.
     */
    @GET("institucionsByLocationPlace")
    Call<List<Establishment>> getEstablishmentsByLocation(@Query("name") String name,
                                                          @Query("placeType") String placeType,
                                                          @Query("latitude") double latitude,
                                                          @Query("longitude") double longitude);

    //Place
    @POST("location-places")
    Call<Place> createPlace(@Body Place place);
}
