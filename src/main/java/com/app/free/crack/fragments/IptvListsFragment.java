/*
 * Manages saved IPTV playlists: lists them, and adds a new one by downloading an M3U address the
 * user enters. The floating button checks the storage permission, requesting it and reopening the
 * dialog once it is granted, then asks for a link and a name. downloadPlaylist works on a new
 * thread: it writes the download to a file on external storage, parses it and, if there are items,
 * stores a list under the entered name and each source tagged with that list's id. Results return
 * to the main thread through Handler posts that hide the spinner, reload the adapter or show a
 * toast.
 */
package com.app.free.crack.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.R;
import com.app.free.crack.adapter.PlaylistAdapter;
import com.app.free.crack.config.UrlHolder;
import com.app.free.crack.config.M3uParser;
import com.app.free.crack.config.VideoInfo;
import com.app.free.crack.config.VideoSource;
import com.app.free.crack.database.FavoritesDatabase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class IptvListsFragment extends androidx.fragment.app.Fragment  {
    FloatingActionButton addButton;
    PlaylistAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    FavoritesDatabase database;
    /**
     * Fields from the latest dialog; the worker thread reads nameInput later, when it stores the
     * list.
     */
    EditText linkInput, nameInput;
    LinearLayout emptyLayout;
    /**
     * Written by downloadPlaylist just before saveChannels reads it, so the two must run in that
     * order.
     */
    String listId;
    ProgressBar progressBar;

    private void bindAddButton(FloatingActionButton addButton) {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checar permiso de escritura
                if (hasStoragePermission()) {
                    // When the permission still has to be requested, the dialog opens from
                    // onRequestPermissionsResult instead.
                    showAddListDialog();
                }
            }
        });

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iptv, container, false);
        return view;
    }

    public  void showAddListDialog () {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.add_lista, null);

        linkInput = (EditText) dialogView.findViewById(R.id.link_lista);
        nameInput = (EditText) dialogView.findViewById(R.id.nombre_lista);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.add_lista);
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both fields must be non-empty; text made only of spaces still passes.
                if (!linkInput.getText().toString().isEmpty() && !nameInput.getText().toString().isEmpty()) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                    // Only the link is passed; the name is taken from nameInput on the worker
                    // thread.
                    downloadPlaylist(linkInput.getText().toString());
                }
                else Toast.makeText(getContext(), "Completa los campos", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }


    /**
     * Returns true below Android M or when the permission is already held; otherwise it asks for
     * it with request code 1 and returns false. On N and up it first calls StrictMode's
     * disableDeathOnFileUriExposure by reflection, printing and ignoring any failure.
     */
    public boolean hasStoragePermission () {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        1);
                return false;
            } else return true;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; a grant of the first permission in any result reopens
        // the add dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showAddListDialog();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Listas");
        emptyLayout = (LinearLayout) view.findViewById(R.id.layout_sad);
        addButton = (FloatingActionButton) view.findViewById(R.id.floatingActionButton);
        bindAddButton(addButton);

        progressBar = (ProgressBar) view.findViewById(R.id.pb);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvIPTV);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //inicializar la base de datos
        database = new FavoritesDatabase(getContext());
        // When lists exist, the placeholder keeps its layout visibility until refreshList sets it.
        final ArrayList<UrlHolder> urlHolders = database.getLists();
        if (urlHolders.isEmpty()) {
            emptyLayout.setVisibility(LinearLayout.VISIBLE);
        }
        adapter = new PlaylistAdapter(urlHolders, getContext());
        recyclerView.setAdapter(adapter);
    }


    public void downloadPlaylist(final String url) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    URL urll = new URL(url);
                    InputStream input = urll.openStream();

                    DataInputStream stream = new DataInputStream(input);
                    byte[] buffer = new byte[1024];
                    int length;

                    // Every download overwrites the same file, test.m3u in the Lots folder on
                    // external storage, and that file is then parsed.
                    String s = Environment.getExternalStorageDirectory() + "/Lots/";
                    File folder = new File(s);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    FileOutputStream fos = new FileOutputStream(new File(s + "test.m3u"));

                    // read returns -1 at the end of the stream, which ends the copy.
                    while ((length = stream.read(buffer))>0) {
                        fos.write(buffer, 0, length);
                    }
                    fos.close();
                    stream.close();

                    System.out.println("Succes download");

                    FileInputStream in = new FileInputStream(s+"test.m3u");
                    M3uParser parser = new M3uParser();
                    VideoInfo videoInfo = parser.parse(in);
                    // A parse with no items stores no list, but the spinner is still hidden and
                    // the list reloaded below.
                    if (videoInfo.getItems() != null && !videoInfo.getItems().isEmpty()) {
                        UrlHolder urlHolder = new UrlHolder();
                        urlHolder.setName(nameInput.getText().toString());
                        database.addList(urlHolder);
                        // The new list's id is read back from the database by its name and kept in
                        // listId for saveChannels.
                        listId = database.findListId(urlHolder.getName());
                        saveChannels(videoInfo.getItems());
                    }

                    // Runs on both the success and empty paths; the catch blocks clear the spinner
                    // and show a toast.
                    setLoading(false);
                    refreshList();
                } catch (MalformedURLException mue) {
                    Log.e("SYNC getUpdate", "malformed url error", mue);
                    setLoading(false);
                    showError("Error en la URL");
                } catch (IOException ioe) {
                    Log.e("SYNC getUpdate", "io error", ioe);
                    setLoading(false);
                    showError("Error IO");
                } catch (SecurityException se) {
                    Log.e("SYNC getUpdate", "security error", se);
                    setLoading(false);
                    showError("Error de seguridad");
                }

            }

        };

        new Thread(runnable).start();
    }

    /**
     * Each source gets the list id before it is stored, which ties the source to its list.
     */
    void saveChannels (List<VideoSource> sources) {
        for (int i = 0; i < sources.size(); i++) {
            VideoSource videoSource = sources.get(i);
            videoSource.setListId(listId);
            database.addSource(videoSource);
        }
    }

    /**
     * Posts to the main thread because it is called from the download thread; the null check
     * covers a view that was never created.
     */
    void setLoading(final boolean loading) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null)
                    progressBar.setVisibility(loading ? ProgressBar.VISIBLE : ProgressBar.INVISIBLE);

            }
        });

    }

    /**
     * Reloads all lists from the database on the main thread and shows the empty placeholder only
     * when no list is stored.
     */
    void refreshList() {
        // Posted to the main thread since it is called from the download thread, where the adapter
        // and views must not be touched.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(ProgressBar.VISIBLE);
                ArrayList<UrlHolder> list = database.getLists();
                adapter.updateItems(list);
                progressBar.setVisibility(ProgressBar.INVISIBLE);
                // Also hides the placeholder once a list exists, which onViewCreated never does.
                emptyLayout.setVisibility(list.isEmpty() ? LinearLayout.VISIBLE : LinearLayout.GONE);

            }
        });

    }

    void showError (final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The view's context: the fragment has none once the user has left the screen.
                Toast.makeText(progressBar.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }


}
