package com.alvavik.muniarbolglobal.services;

import android.app.IntentService;
import android.content.Intent;

import com.alvavik.muniarbolglobal.App;
import com.alvavik.muniarbolglobal.dto.ScoreDTO;
import com.alvavik.muniarbolglobal.model.Attached;
import com.alvavik.muniarbolglobal.model.Place;
import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.network.ApiInterface;
import com.alvavik.muniarbolglobal.network.Conectivity;
import com.alvavik.muniarbolglobal.repository.AttachedRepository;
import com.alvavik.muniarbolglobal.repository.PlaceRepository;
import com.alvavik.muniarbolglobal.repository.TreeRepository;
import com.alvavik.muniarbolglobal.workers.GetRankingWorker;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Uploads every tree not yet sent to the server. For each tree the order is fixed: image, then
 * place, then tree, then score. Each step needs the server result of the step before it.
 */
public class  SendTreeService extends IntentService {

    /**
     * Set while a run is in progress. A run that finds it already set does no work.
     */
    public static boolean sending_data;
    private ApiInterface apiInterface;

    public SendTreeService() {
        super("SendTreeService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        if (!sending_data) {
            sending_data = true;
            // Without internet nothing is sent, and the pending trees are left for a later intent.
            if (Conectivity.checkInternet()) {
                apiInterface = ((App) getApplication()).getApiInterface();

                // busco los arboles por subir (que no fueron enviados al server todavia)
                List<Tree> trees = TreeRepository.getNonSents();
                if (!trees.isEmpty()) {
                    sendTrees(trees);

                    // The ranking is refreshed whenever there were trees to send, even if every
                    // upload failed.
                    GetRankingWorker.Companion.execute(getApplicationContext());

                }
            }
        }
        // Cleared on every exit, whether or not this run sent anything.
        sending_data = false;
    }

    /**
     * Each tree gets its own try block. An IOException is printed and the loop moves on to the
     * next tree. A tree whose chain stops early is never given a server id locally.
     */
    private void sendTrees(List<Tree> trees) {
        for (Tree tree : trees) {
            try {
                //cargo primero las imagenes
                Attached serverAttached = uploadImage(tree.getImagePath());
                // Null means the upload got a non-2xx status or an empty body, so this tree is
                // skipped for this run.
                if (serverAttached != null) {
                    AttachedRepository.create(serverAttached);
                    tree.setServerImage(serverAttached);

                    // subo ahora los registros de la ubicacion del arbol al server
                    Place placeToSent = tree.getPlace();
                    // cargo los lugares superiores antes de enviar el place
                    placeToSent.getSuperiorPlaces();

                    // The place must get its server id before the tree is sent, because the tree
                    // carries place.serverId.
                    Place serverPlace = apiInterface.createPlace(placeToSent).execute().body();
                    if (serverPlace != null) {
                        // le seteo el id generado desde el server al place del arbol
                        placeToSent.setServerId(serverPlace.getServerId());
                        PlaceRepository.update(placeToSent);

                        // le seteo tambien al objeto tree, de esa manera cuando se envie la informacion
                        // puede sacar directamente su place.id
                        tree.getPlace().setServerId(serverPlace.getServerId());


                        // ok, me encargo ahora del registro del arbol en el server. El place.serverId
                        // se envia como parte del objeto Tree
                        // cargo la lista de especies del arbol antes de enviarlo
                        tree.getSpecies();

                        Response<Long> response = apiInterface.createTree(tree).execute();

                        if (response.isSuccessful()) {
                            // The body is the id the server generated.
                            Long treeId = response.body();

                            if (treeId != null) {
                                //le asigno el id generado por el server a nivel local
                                tree.setServerId(treeId);

                                // LLamada a la API para generar el Score
                                ScoreDTO scoreDTO = new ScoreDTO(tree);
                                // The score response is not checked. Only an IOException here
                                // stops the local update below.
                                apiInterface.createScore(scoreDTO).execute();

                                // Actualizo al arbol con su id generado
                                TreeRepository.update(tree);

                            }
                        }

                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the file as a multipart part named "file". It returns the server's Attached after
     * storing it locally, or null on a non-2xx status or an empty body. An IOException goes up to
     * the per-tree catch in sendTrees.
     */
    private Attached uploadImage(String path) throws IOException {
        File file = new File(path);

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        Response<Attached> response = apiInterface.createAttached(part).execute();
        if (response.isSuccessful()) {
            Attached attached = response.body();
            if (attached != null) {
                AttachedRepository.create(attached);
                return attached;
            }
        }
        return null;
    }
}
