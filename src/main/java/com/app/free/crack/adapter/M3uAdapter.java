/*
 * Shows each VideoSource's title on a card and, when a card is tapped, opens OpcionRepActivity
 * with that entry's stream URL.
 */
package com.app.free.crack.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.R;
import com.app.free.crack.config.VideoSource;
import com.app.free.crack_new.NewActivities.OpcionRepActivity;

import java.util.ArrayList;

/**
 * Lists playlist entries; a tap opens OpcionRepActivity with the entry's stream URL and -1
 * placeholders for the other extras.
 */
public class M3uAdapter extends RecyclerView.Adapter {
    ArrayList<VideoSource> items;
    Context context;

    public M3uAdapter(ArrayList<VideoSource> items, Context context) {
        this.items= items;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, final int i) {
        bindItem((M3uViewHolder)w,i);
    }

    /**
     * The click listener captures the position at bind time and reads items at that position when
     * tapped.
     */
    public void bindItem(M3uViewHolder viewHolder, final int position){
        viewHolder.nameView.setText(items.get(position).getTitle());
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OpcionRepActivity.class);
                intent.putExtra("url",items.get(position).getStreamUrl());
                intent.putExtra("ta","-1_");
                intent.putExtra("da","-1");
                intent.putExtra("id","-1");
                context.startActivity(intent);
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createM3uViewHolder(viewGroup,i);
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    public M3uViewHolder createM3uViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_m3u, parent, false);
        M3uViewHolder holder = new M3uViewHolder(rootView);
        return holder;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; it finds the
     * card and title views once.
     */
    public class M3uViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        CardView card;
        M3uViewHolder(View v) {
            super(v);
            card=(CardView)v.findViewById(R.id.cv);
            nameView=(TextView)v.findViewById(R.id.name_item);
        }
    }


}
