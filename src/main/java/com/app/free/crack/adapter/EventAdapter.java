/*
 * Renders sports events as cards with teams, logos, country flag, odds and either the scheduled
 * date and time or a live score. All of this is done in bindEventViewHolder, which resets the
 * typefaces, visibility and score text it may change, because RecyclerView reuses holders across
 * positions. Missing text fields arrive as the literal string "null" and are checked for that
 * value, not for Java null. Tapping a card does nothing.
 */
package com.app.free.crack.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.My_Activities.ScheduleEntry;
import com.app.free.crack.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter{

    List<ScheduleEntry> events;
    private ArrayList<String> pendingLinks;
    Context context;
    RequestQueue requestQueue;
    private ArrayList<MovieEntry> channels;
    private static String[] searchHosts={"https://node.streamhub.example/d","https://node01.streamhub.example/d","https://node02.streamhub.example/d"};



    public EventAdapter(Context context, List<ScheduleEntry> events) {
        this.events = events;
        this.context = context;
        channels=new ArrayList<MovieEntry>();
        pendingLinks = new ArrayList<String>();
        // A Volley queue is created for each adapter instance as soon as it is built.
        requestQueue= Volley.newRequestQueue(context);
        System.out.println("LLegaron eventos: "+ events.size());
    }


    /**
     * Loads the home logo, away logo and country flag into their image views, caching both source
     * and transformed images on disk.
     */
    private void loadImages(String l, String v,String ban, EventViewHolder eventViewHolder,String country){

        Glide.with(context).load(l).diskCacheStrategy(DiskCacheStrategy.ALL).into(eventViewHolder.localLogo);
        Glide.with(context).load(v).diskCacheStrategy(DiskCacheStrategy.ALL).into(eventViewHolder.visitorLogo);
        Glide.with(context).load(country).diskCacheStrategy(DiskCacheStrategy.ALL).into(eventViewHolder.flagView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createEventViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, final int i) {
        bindEventViewHolder((EventViewHolder)w,i);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the event bound last; each bind overwrites it.
     */
    private ScheduleEntry em;
    public void bindEventViewHolder(EventViewHolder viewHolder, final int position) {
        em=null;
        em = events.get(position);
        viewHolder.stadium.setText(em.getDescription());
        viewHolder.localTeam.setText(em.getHomeTeam());
        viewHolder.visitorTeam.setText(em.getAwayTeam());
        // Example: a country "Spain" shows as "Spain: ", while the string "null" clears the view
        // so a recycled card keeps no old country.
        if(!em.getCountry().equals("null")){
            viewHolder.country.setText(em.getCountry()+": ");
        }
        else{
            viewHolder.country.setText("");
        }
        // Odds come as "a-b-c"; fewer than three parts throws and all three odds views show "-".
        try {
            if (em.getOdds().equals("null")) {
                viewHolder.odds1.setText("-");
                viewHolder.oddsX.setText("-");
                viewHolder.odds2.setText("-");
            } else {
                System.out.println("ods: " + em.getOdds());
                // Example: "1.5-3.2-4.0" shows 1.5, 3.2 and 4.0 in the home, draw and away views.
                viewHolder.odds1.setText(em.getOdds().split("-")[0]);
                viewHolder.oddsX.setText(em.getOdds().split("-")[1]);
                viewHolder.odds2.setText(em.getOdds().split("-")[2]);
            }
        }
            catch (Exception e){
            e.printStackTrace();
            viewHolder.odds1.setText("-");
            viewHolder.oddsX.setText("-");
            viewHolder.odds2.setText("-");
            }


        // Live or released events show the score and a blinking marker; scores keep only digits,
        // e.g. "2 goles" becomes "2". A recycled holder may carry a bold team from another event.
        viewHolder.localTeam.setTypeface(Typeface.DEFAULT);
        viewHolder.visitorTeam.setTypeface(Typeface.DEFAULT);
        if(em.getStatus().equals("inprogress") || em.isReleased()) {
            viewHolder.date.setText(em.getTime());
            viewHolder.visitorScore.setText(em.getAwayScore().replaceAll("\\D+",""));
            viewHolder.localScore.setText(em.getHomeScore().replaceAll("\\D+",""));
            // When the minute is "null", the time view's text is left as it was.
            if(!em.getMinute().equals("null")){
                viewHolder.time.setText(em.getMinute());
            }
            viewHolder.time.setTextColor(Color.parseColor("#CC0000"));
            viewHolder.minute.setVisibility(View.VISIBLE);
            // Alpha goes from 0 to 1 over 500 ms and then reverses forever, so the marker fades in
            // and out once a second. One Animation object drives both views, which keeps them in
            // step.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            viewHolder.minute.startAnimation(anim);
            viewHolder.liveAnimation.startAnimation(anim);
            viewHolder.liveAnimation.setVisibility(View.VISIBLE);
            // Bolds the team with the higher score; a score with no digits yet bolds neither.
            if(viewHolder.localScore.length()>0 && viewHolder.visitorScore.length()>0){
                // Example: home "3" and away "1" bolds the home team; "2" and "2" bolds neither,
                // and both stay plain from the reset above.
                if(Integer.parseInt(em.getHomeScore().replaceAll("\\D+",""))>Integer.parseInt(em.getAwayScore().replaceAll("\\D+",""))){
                    viewHolder.localTeam.setTypeface(Typeface.DEFAULT_BOLD);
                }
                else if(Integer.parseInt(em.getHomeScore().replaceAll("\\D+",""))<Integer.parseInt(em.getAwayScore().replaceAll("\\D+",""))){
                    viewHolder.visitorTeam.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }


        }
        else{
            // Events that are not live hide the live marker and minute, show the time and date,
            // restore the normal text colour and clear scores a recycled live card may still show.
            viewHolder.liveAnimation.setVisibility(View.GONE);
            viewHolder.time.setText(em.getTime());
            viewHolder.date.setText(em.getDate());
            viewHolder.time.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryText));
            viewHolder.minute.setVisibility(View.GONE);
            viewHolder.localScore.setText("");
            viewHolder.visitorScore.setText("");
        }



        loadImages(em.getHomeLogo(),em.getAwayLogo(),em.getCover(),viewHolder,em.getCountryFlag());

        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an event card has no action
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Inflates card_evento without attaching it, as RecyclerView attaches rows itself.
     */
    public EventViewHolder createEventViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_evento, parent, false);
        EventViewHolder holder = new EventViewHolder(rootView);
        return holder;
    }

    /**
     * Looks up every view of the card once per holder, so binding only sets values.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder{
        TextView localTeam;
        TextView visitorTeam;
        TextView localScore;
        TextView visitorScore;
        TextView stadium;
        TextView time;
        TextView date;
        ImageView localLogo;
        ImageView visitorLogo;
        ImageView flagView;
        CardView card;
        ImageView liveAnimation;

        TextView minute;
        TextView odds1;
        TextView oddsX;
        TextView odds2;
        TextView country;
        EventViewHolder(View v){
            super(v);
            card = (CardView)v.findViewById(R.id.card_evento);
            localTeam = (TextView)v.findViewById(R.id.local);
            visitorTeam = (TextView)v.findViewById(R.id.visitante);
            time = (TextView)v.findViewById(R.id.hora);
            stadium = (TextView)v.findViewById(R.id.estancia);
            date = (TextView)v.findViewById(R.id.fecha);
            localScore = (TextView)v.findViewById(R.id.mark_local);
            visitorScore = (TextView)v.findViewById(R.id.mark_visitante);
            localLogo = (ImageView) v.findViewById(R.id.img_local);
            visitorLogo = (ImageView) v.findViewById(R.id.img_visitante);
            flagView = (ImageView) v.findViewById(R.id.bandera);
            liveAnimation = (ImageView) v.findViewById(R.id.animation);

            minute = (TextView)v.findViewById(R.id.minuto);
            odds1 = (TextView)v.findViewById(R.id.ods1);
            odds2 = (TextView)v.findViewById(R.id.ods2);
            oddsX = (TextView)v.findViewById(R.id.odsx);
            country = (TextView)v.findViewById(R.id.pais);
        }
    }

}
