package com.alvavik.muniarbolglobal.utils;

public class Constant {
    /** Server id of the catalogue's "other species" entry, used when no species was chosen. */
    public static final long OTHER_SPECIES = 1L;
    /** Server id of the global locality, for accounts that picked a place instead of a locality. */
    public static final long LOCALITY_GLOBAL_ID = 1L;
    /** Server id of the neighborhood sent with those accounts. */
    public static final long NEIGHBORHOOD_ID = 1L;
}
