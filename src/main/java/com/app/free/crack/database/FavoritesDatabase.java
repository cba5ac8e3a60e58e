package com.app.free.crack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.config.UrlHolder;
import com.app.free.crack.config.VideoSource;

import java.util.ArrayList;

/**
 * The app's SQLite store: favourite channels, the IPTV lists the user added, and each list's
 * sources. Every value goes in as a parameter (ContentValues or selection arguments).
 */
public class FavoritesDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "freecrack.db";
    /**
     * Raising this runs onUpgrade, which drops every table and all its rows.
     */
    private static final int DATABASE_VERSION = 1;

    // Favourites: one row per channel id (MovieEntry.getId), so adding it again replaces it.
    private static final String TABLE_FAVORITOS = "favoritos";
    private static final String FAV_ID = "id_canal";
    private static final String FAV_NOMBRE = "nombre";
    private static final String FAV_IMG = "img";
    private static final String FAV_URL = "url";
    private static final String FAV_URI = "uri";
    private static final String FAV_GENERO = "genero";
    private static final String FAV_CATEGORIA = "categoria";

    private static final String TABLE_LISTAS = "listas";
    private static final String LISTA_ID = "id";
    private static final String LISTA_NOMBRE = "nombre";

    private static final String TABLE_FUENTES = "fuentes";
    private static final String FUENTE_ID = "id";
    private static final String FUENTE_LISTA = "id_lista";
    private static final String FUENTE_NOMBRE = "nombre";
    private static final String FUENTE_URL = "url";

    public FavoritesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id only records insertion order, and the channel id is the key. ON CONFLICT REPLACE
        // deletes the old row and inserts a new one, so a re-added favourite gets a new _id and
        // moves to the end.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITOS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FAV_ID + " TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, "
                + FAV_NOMBRE + " TEXT, "
                + FAV_IMG + " TEXT, "
                + FAV_URL + " TEXT, "
                + FAV_URI + " TEXT, "
                + FAV_GENERO + " TEXT, "
                + FAV_CATEGORIA + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_LISTAS + " ("
                + LISTA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + LISTA_NOMBRE + " TEXT NOT NULL)");
        // id_lista is TEXT. findListId returns the INTEGER list id as decimal text, and that text
        // is what is stored and matched here.
        db.execSQL("CREATE TABLE " + TABLE_FUENTES + " ("
                + FUENTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FUENTE_LISTA + " TEXT NOT NULL, "
                + FUENTE_NOMBRE + " TEXT, "
                + FUENTE_URL + " TEXT)");
        // Serves the per-list lookups in getListSources and the deletes in removeList.
        db.execSQL("CREATE INDEX fuentes_por_lista ON " + TABLE_FUENTES + " (" + FUENTE_LISTA + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table, so favourites, lists and sources are all lost on any version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LISTAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FUENTES);
        onCreate(db);
    }

    // ---- Favourites ----

    /**
     * Keeps every field the favourites grid reads back: name, image, url and uri (both the
     * channel's uri), genre, the channel id and the category. A missing value is kept as "".
     */
    public void addFavorite(MovieEntry channel) {
        ContentValues values = new ContentValues();
        // A null id becomes "", so all favourites without an id share one row and replace each
        // other.
        values.put(FAV_ID, orEmpty(channel.getId()));
        values.put(FAV_NOMBRE, orEmpty(channel.getName()));
        values.put(FAV_IMG, orEmpty(channel.getImage()));
        values.put(FAV_URL, orEmpty(channel.getUrl()));
        values.put(FAV_URI, orEmpty(channel.getUri()));
        values.put(FAV_GENERO, orEmpty(channel.getGenre()));
        values.put(FAV_CATEGORIA, orEmpty(channel.getCategory()));
        // Every value is at least "", so NOT NULL cannot fail. Insert errors make insert return -1
        // rather than throw.
        getWritableDatabase().insert(TABLE_FAVORITOS, null, values);
    }

    /** Removes the favourite with this channel id (MovieEntry.getId). */
    public void removeFavorite(String channelId) {
        if (channelId == null) {
            return;
        }
        // Removing an id that is not stored changes nothing.
        getWritableDatabase().delete(TABLE_FAVORITOS, FAV_ID + " = ?", new String[]{channelId});
    }

    /** Favourites in the order they were added. */
    public ArrayList<MovieEntry> getFavorites() {
        ArrayList<MovieEntry> favorites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITOS,
                new String[]{FAV_ID, FAV_NOMBRE, FAV_IMG, FAV_URL, FAV_URI, FAV_GENERO, FAV_CATEGORIA},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                MovieEntry channel = new MovieEntry();
                channel.setId(cursor.getString(0));
                channel.setName(cursor.getString(1));
                channel.setImage(cursor.getString(2));
                channel.setUrl(cursor.getString(3));
                channel.setUri(cursor.getString(4));
                channel.setGenre(cursor.getString(5));
                channel.setCategory(cursor.getString(6));
                favorites.add(channel);
            }
        } finally {
            cursor.close();
        }
        return favorites;
    }

    /** Channel ids of the favourites, in the order they were added. */
    public ArrayList<String> getFavoriteIds() {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITOS, new String[]{FAV_ID},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    // ---- IPTV lists ----

    public void addList(UrlHolder list) {
        ContentValues values = new ContentValues();
        // Names are not unique, so adding the same name twice gives two lists.
        values.put(LISTA_NOMBRE, list.getName());
        getWritableDatabase().insert(TABLE_LISTAS, null, values);
    }

    /** Lists in the order they were added. */
    public ArrayList<UrlHolder> getLists() {
        ArrayList<UrlHolder> lists = new ArrayList<>();
        // Only the name is read back. Callers get the id through findListId.
        Cursor cursor = getReadableDatabase().query(TABLE_LISTAS, new String[]{LISTA_NOMBRE},
                null, null, null, null, LISTA_ID);
        try {
            while (cursor.moveToNext()) {
                UrlHolder list = new UrlHolder();
                list.setName(cursor.getString(0));
                lists.add(list);
            }
        } finally {
            cursor.close();
        }
        return lists;
    }

    /**
     * Id of the list with this name, or null when there is none. Of several lists with the same
     * name, the newest one, so a lookup right after addList finds the list just added.
     */
    public String findListId(String name) {
        if (name == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE_LISTAS, new String[]{LISTA_ID},
                LISTA_NOMBRE + " = ?", new String[]{name}, null, null, LISTA_ID + " DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Removes the list and all its sources. */
    public void removeList(String listId) {
        if (listId == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // Both deletes run in one transaction, so either the list and all its sources go, or
        // nothing does.
        db.beginTransaction();
        try {
            db.delete(TABLE_FUENTES, FUENTE_LISTA + " = ?", new String[]{listId});
            db.delete(TABLE_LISTAS, LISTA_ID + " = ?", new String[]{listId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Stores a source under its list id. */
    public void addSource(VideoSource source) {
        ContentValues values = new ContentValues();
        // A null list id breaks NOT NULL, so insert returns -1 and nothing is stored.
        values.put(FUENTE_LISTA, source.getListId());
        values.put(FUENTE_NOMBRE, source.getTitle());
        values.put(FUENTE_URL, source.getStreamUrl());
        getWritableDatabase().insert(TABLE_FUENTES, null, values);
    }

    /** The list's sources in the order they were stored; empty for an unknown id. */
    public ArrayList<VideoSource> getListSources(String listId) {
        ArrayList<VideoSource> sources = new ArrayList<>();
        if (listId == null) {
            return sources;
        }
        // The id argument is compared as text against id_lista.
        Cursor cursor = getReadableDatabase().query(TABLE_FUENTES,
                new String[]{FUENTE_NOMBRE, FUENTE_URL, FUENTE_LISTA},
                FUENTE_LISTA + " = ?", new String[]{listId}, null, null, FUENTE_ID);
        try {
            while (cursor.moveToNext()) {
                VideoSource source = new VideoSource();
                source.setTitle(cursor.getString(0));
                source.setStreamUrl(cursor.getString(1));
                source.setListId(cursor.getString(2));
                sources.add(source);
            }
        } finally {
            cursor.close();
        }
        return sources;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
