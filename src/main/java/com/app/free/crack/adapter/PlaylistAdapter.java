/*
 * Lists saved playlists by name, backed by FavoritesDatabase. Tapping a card replaces
 * HomePlayerActivity's content_frame with a ListItemsFragment, passing the list's name and the id
 * looked up by that name, and adds the change to the back stack. The delete button asks for
 * confirmation, removes the list by the id found for its name and then reloads all lists from the
 * database. The context is cast to HomePlayerActivity, so it must be one.
 */
package com.app.free.crack.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.R;
import com.app.free.crack.config.UrlHolder;
import com.app.free.crack.database.FavoritesDatabase;
import com.app.free.crack.fragments.ListItemsFragment;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter {

    ArrayList<UrlHolder> items;
    Context context;
    /**
     * Replaced by a new FavoritesDatabase on every bind; delete callbacks use whichever instance
     * was created last.
     */
    FavoritesDatabase database;

    public PlaylistAdapter(ArrayList<UrlHolder> items, Context context) {
        this.items= items;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, final int i) {
        bindPlaylistViewHolder((PlaylistViewHolder)w,i);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindPlaylistViewHolder(PlaylistViewHolder viewHolder, final int position){

        database = new FavoritesDatabase(context);
        final String name = items.get(position).getName();
        // The id is looked up once per bind, so each row shown costs one database lookup.
        final String listId = database.findListId(name);

        viewHolder.nameView.setText(name);

        viewHolder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ListItemsFragment fragment = new ListItemsFragment();
                Bundle args = new Bundle();
                args.putString("nombreL", name);
                args.putString("idL", listId);

                fragment.setArguments(args);

            ((HomePlayerActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,fragment)
                    .addToBackStack(null).commit();

            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("¿Está seguro que desea eliminar la lista?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // At confirmation time the id is looked up again from the name at this
                        // position in the current items.
                        String listKey = database.findListId(items.get(position).getName());
                        database.removeList(listKey);
                        // Reloading from the database, instead of removing one row, keeps the list
                        // in step with what is stored.
                        updateItems(database.getLists());
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * Copies the new lists into a fresh ArrayList, so the adapter does not share the caller's
     * list, then redraws every row.
     */
    public void updateItems(ArrayList<UrlHolder> new_items )
    {
        items = new ArrayList<UrlHolder>();
        items.addAll(new_items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPlaylistViewHolder(viewGroup,i);
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    public PlaylistViewHolder createPlaylistViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_lista, parent, false);
        PlaylistViewHolder holder = new PlaylistViewHolder(rootView);
        return holder;
    }

    /**
     * Finds the card, name and delete button views once per holder.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView deleteButton;
        CardView card;
        PlaylistViewHolder(View v){
            super(v);
            card=(CardView)v.findViewById(R.id.cv);
            nameView=(TextView)v.findViewById(R.id.name_list);
            deleteButton=(ImageView)v.findViewById(R.id.btnDelete);
        }
    }
}
