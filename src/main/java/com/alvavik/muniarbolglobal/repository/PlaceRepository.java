/*
 * Saves a place and links each of its superior places back to it.
 */
package com.alvavik.muniarbolglobal.repository;

import com.alvavik.muniarbolglobal.model.Place;
import com.alvavik.muniarbolglobal.persistence.DB;

public class PlaceRepository extends DBRepository {
    public static void create(Place place) {
        // The place is written first, then its local id is stamped onto each superior place before
        // that place is saved.
        DB.getSession().insertOrReplace(place);

        for (Place superiorPlace : place.getSuperiorPlaces()) {
            superiorPlace.setAssociatedPlaceId(place.getLocalId());
            DB.getSession().insertOrReplace(superiorPlace);
        }
    }

    public static Place getById(Long id) {
        return DB.getSession().getPlaceDao().load(id);
    }
}
