/*
 * Shows the kits that KitsManager reports as downloaded in a three-column RecyclerView grid,
 * inside a fragment hosted by KitsActivity. onCreateView loads that list. loadList then sets the
 * grid layout, ranks genres by summed downloads and installs the adapter. The adapter draws
 * queryKits, which starts with only a filter row. When the filter row's callback delivers a list,
 * performFilterClick rebuilds queryKits with the filter row first and an every-week row last, then
 * refreshes the grid. Tapping a kit either returns its id to the activity with result 1001 or
 * hands a download callback and a finish-with-1002 callback to h_2.b.
 */
package br.com.dalvelio.pads.kits;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.icu.text.CompactDecimalFormat;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.App;
import br.com.dalvelio.pads.t_2;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import ka.e_2;
import ka.h_2;

public class TabInternal extends Fragment {

    /**
     * Filled in onCreateView from KitsManager, then read by the genre ranking in loadList and
     * handed to the filter row as its source list.
     */
    List<Kit> arrayKitsInternalDownloaded = new ArrayList<>();
    /**
     * Rows the adapter draws: id -1 marks the filter row, id -2 the every-week row, and any other
     * id is a real kit. It starts with only the filter row, so that row can deliver the first
     * list.
     */
    List<Kit> queryKits = new ArrayList<>(Collections.singletonList(new Kit(-1))); // Filter row

    private RecyclerView listViewInternal;

    /**
     * Static, so every TabInternal instance shares it; loadList sets it on each run and
     * performFilterClick reads it to refresh the grid.
     */
    private static InternalAdapterX adapterX;
    public static InternalAdapterX getAdapter() {
        return adapterX;
    }

    private KitsActivity kitsActivity;

    @NonNull
    @Override
    public k1.a_2 getDefaultViewModelCreationExtras() {
        return k1.a_2.a_3.b;
    }

    public TabInternal() {
        // Required empty public constructor
    }

    String findValue = "";

    public void loadList() {
        try {
            if (getContext() != null) {
                GridLayoutManager layoutManager =  new GridLayoutManager(getActivity(), 3);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.c_2() {
                    @Override
                    public int getSpanSize(int position) {

                        // SE FOR MENOR QUE O TOTAL DE ITEMS, VERIFICA QUAL E
                        if (queryKits == null) return 3;
                        // Both marker ids, and any position past the list end, get the full 3
                        // spans; each kit takes one span, so kits fill three per line.
                        if (queryKits.size() - 1 < position) return 3;
                        if (queryKits.get(position).getId() == -1 || queryKits.get(position).getId() == -2) return 3;

                        return 1;
                    }
                });

                // Sums downloads per genre and leaves out kits with no genre or no count. Example:
                // kits (Funk, 10), (Funk, 5) and (Trap, 12) give Funk 15 and Trap 12.
                HashMap<String, Integer> top5 = new HashMap<>();

                for (int i = 0; i < arrayKitsInternalDownloaded.size(); i++) {
                    String kitGenre = arrayKitsInternalDownloaded.get(i).getGenre();
                    Integer kitDownloads = arrayKitsInternalDownloaded.get(i).getDownloads();

                    if (kitGenre != null && kitDownloads != null) {
                        // Uma mágica para somar
                        top5.merge(kitGenre, kitDownloads, Integer::sum);
                    }
                }


                // Collects into a LinkedHashMap so iteration keeps the descending order; with the
                // example above the key set is Funk, then Trap. Every genre is kept.
                top5 = top5
                        .entrySet()
                        .stream()
                        .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                        .collect(Collectors.toMap(
                                Map.Entry::getKey,
                                Map.Entry::getValue,
                                (e1, e2) -> e1,
                                LinkedHashMap::new)
                        );

                Set<String> genres = top5.keySet();
                com.ralvaria.kolb_general.records.a_2.a_3.i(genres);

                // Setting the adapter containing the groups
                listViewInternal.setLayoutManager(layoutManager);
                // Each call builds a new adapter that replaces the static one.
                adapterX = new InternalAdapterX();
                listViewInternal.setAdapter(adapterX);
            }
        } catch (Exception e){

        }
    }

    /**
     * Parses dash-separated year-month-day-hour-minute strings, where hh is a 12-hour field. Null,
     * empty or unparsable input returns the epoch, Date(0), rather than null.
     */
    public Date stringToDate(String dateString) {

        if (dateString == null) return new Date(0);
        if (dateString.equals("")) return new Date(0);

        DateFormat formatterFirstDate = new SimpleDateFormat("yyyy-MM-dd-hh-mm");

        Date firstDate;
        try {
            firstDate = formatterFirstDate.parse(dateString);
        } catch (Exception e) {
            firstDate = new Date(0);
        }
        return firstDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View       view         = inflater.inflate(R.layout.tab_kits_internal, container, false);

        listViewInternal = view.findViewById(R.id.listInternal);
        // The cast throws if the host is not a KitsActivity, and it sits outside the try below.
        kitsActivity = (KitsActivity) getActivity();

        // Must be loaded before loadList runs, because loadList ranks genres from this list.
        arrayKitsInternalDownloaded = KitsManager.getInstance().getKitsInternalDownloaded();


        try {
            // ATUALIZA OS KITS BAIXADOS
           t_2 settings = t_2.b(kitsActivity);

            // Reads the stored count with a default of 0, then writes the same value back under
            // the same key.
            int internalLastKitCount = t_2.b(kitsActivity).b.getInt("com.example.funkbrasil.lastKitCount", 0);
            try {
                settings.b.edit().putInt("com.example.funkbrasil.lastKitCount", internalLastKitCount).apply();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Runs after listViewInternal is found, since loadList sets its layout manager and
            // adapter.
            loadList();
        } catch (Exception ex){ }

        return view;
    }


    /**
     * One holder type serves all three row kinds; only filter-row holders call getFilter.
     */
    public class ViewHolder extends RecyclerView.b0_2 {

        public View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
        }

        public void getFilter() {

            if (arrayKitsInternalDownloaded == null) return;
            // Passes performFilterClick as the callback, so whatever list this call delivers
            // becomes the grid content.
            com.ralvaria.kolb_general.records.a_2.a_3.f(itemView.getContext(), 0,  (bd.l_2<List, Boolean>) this::performFilterClick, itemView, arrayKitsInternalDownloaded);
        }

        /**
         * Casts the incoming list to Kit elements without a check, then rebuilds queryKits as the
         * filter row, the given kits, then the every-week row. Returns false if any step throws.
         */
        public <GenreOfItems> boolean performFilterClick(List<GenreOfItems> arrayWithString) {
            try {
                queryKits.clear();
                queryKits.addAll((Collection<? extends Kit>) arrayWithString);
                queryKits.add(0, new Kit(-1));
                queryKits.add(new Kit(-2));

                if(TabInternal.getAdapter() != null) TabInternal.getAdapter().notifyDataSetChanged();

                return true;
            } catch (Exception e){ }
            return false;
        }

    }

    public class InternalAdapterX extends RecyclerView.e_2<ViewHolder> {

        /**
         * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        final int FILTER = 0;
        final int KIT = 1;
        final int EVERY_WEEK = 2;

        @Override
        public int getItemCount() {
            return queryKits == null ? 0 : queryKits.size(); // Return total amount of kits

        }

        @Override
        public int getItemViewType(int position) {
            // Uses the same marker ids as the span lookup, so a row's span and its view type
            // always agree.
            if (queryKits.get(position).getId() == -1) return FILTER;
            if (queryKits.get(position).getId() == -2) return EVERY_WEEK;
            return KIT;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Kit kit = queryKits.get(position);
            Log.d("cade_o_ad", "onBindViewHolder: " + kit.getName());

            final View view = holder.view;

            if (kit.getId() == -1){
                // FILTER

            } else if (kit.getId() == -2){
                // The every-week row gets no click handling, which also clears any listener left
                // by a recycled view.
                view.setClickable(false);
                view.setOnClickListener(null);
            } else if (kit.getId() > -1){

                // Only ids of 0 and up reach this branch; ids below -2 get no binding at all.
                final TextView textName = view.findViewById(R.id.textName);
                final ImageView imageThumb = view.findViewById(R.id.imageThumb);
                final LinearLayout layoutImageDownload = view.findViewById(R.id.layoutImageDownload);

                // Mostra o texto com o nome do KIT
                layoutImageDownload.setVisibility(View.VISIBLE);
                textName.setText(kit.getName());

                // The download drawable is used when t_2.b returns non-null and ja.t_2.c(...).i()
                // is true; otherwise the reward drawable is used.
                if (t_2.b(getContext()) != null && ja.t_2.c(getContext()).i()) {
                    layoutImageDownload.setBackground(e0.a_2.getDrawable(getActivity(), R.drawable.bt_download)); // Set image
                } else {
                    layoutImageDownload.setBackground(e0.a_2.getDrawable(getActivity(), R.drawable.bt_reward)); // Set image
                }

                // Already-downloaded kits hide the badge, overriding the VISIBLE set above. Rows
                // are recycled, so the badge visibility is set on every bind.
                if(kit.isWasDownloaded()){
                    layoutImageDownload.setVisibility(View.GONE);
                }

                if (kit.getThumbnailUrl() != null) {
                    // Clears the recycled image first, so the previous kit's thumbnail is not
                    // shown while the new one loads.
                    imageThumb.setImageDrawable(null);

                    if (kit.getThumbnailUrl().startsWith("thumb_")) {
                        // Names starting with thumb_ are looked up as drawable resources in the
                        // app package; any other value goes as a URL into a Glide request that
                        // also names progress_image.
                        int id = getContext().getResources().getIdentifier(kit.getThumbnailUrl(), "drawable", getContext().getPackageName());
                        imageThumb.setImageDrawable(e0.a_2.getDrawable(getContext(), id));
                    } else {
                        com.bumptech.glide.l_2 requestManager = com.bumptech.glide.b_2.d(getContext());
                        ((com.bumptech.glide.k_2) new com.bumptech.glide.k_2<>(requestManager.a, requestManager, Drawable.class, requestManager.b)
                                .C(kit.getThumbnailUrl())
                                .i(R.drawable.progress_image))
                                .A(imageThumb);
                    }
                }

                // MOSTRA E ATUALIZA A LISTA DE DOWNLOADS
                LinearLayout layoutDownloadsCount = view.findViewById(R.id.layoutDownloadsCount);

                // The count is hidden when App.a_2.a returns true for this id or when the kit has
                // zero downloads.
                if(App.a_2.a(kit.getId()) || kit.getDownloads() == 0) {
                    layoutDownloadsCount.setVisibility(View.GONE);
                }else{
                    layoutDownloadsCount.setVisibility(View.VISIBLE);

                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(getResources().getConfiguration().locale);
                    df.applyPattern("#,###");

                    TextView textDownloads = view.findViewById(R.id.textDownloads);

                    int number = kit.getDownloads();

                    Locale locale = Locale.getDefault();

                    // Formats in short compact style for the default locale; for example, 1500
                    // shows as 1.5K under an English locale.
                    CompactDecimalFormat format = CompactDecimalFormat.getInstance(ULocale.forLocale(locale), CompactDecimalFormat.CompactStyle.SHORT);
                    textDownloads.setText(format.format(number));
                }

                // The listener captures this bind's kit, so a recycled row acts on the kit it
                // currently shows.
                view.setOnClickListener(v -> onKitClicked(kit, v));
            }
        }

        private void onKitClicked(Kit kit, View view) {
            // Downloaded kits pass returnKitId to e_2.d; other kits pass a download callback and a
            // finish callback to h_2.b.
            if (kit.isWasDownloaded()) {

                e_2.d(getActivity(), () -> returnKitId(kit));
            } else {

                // THEN IT CONTINUES TO DOWNLOAD IT
                h_2.b(getActivity(), () -> {
                    // DOWNLOAD IT
                    try {
                        // Download errors are swallowed, so the callback still returns oc.t_2.a.
                        KitsManager.getInstance().downloadKit(getContext(), kit.getId());
                    } catch (Exception e) { }
                    return oc.t_2.a;
                } , () -> {

                    // RESULT CODE AND FINISH() THE ACTIVITY
                    getActivity().setResult(1002);
                    getActivity().finish();
                    return oc.t_2.a;

                });
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            View               view;
            ViewHolder holder = null;

            switch (position){
                case FILTER:
                    view = getLayoutInflater().inflate(R.layout.filter_row, parent, false);
                    holder = new ViewHolder(view);
                    // Filter holders wire their callback once, when the holder is created, not on
                    // each bind.
                    holder.getFilter();
                    break;
                case EVERY_WEEK:
                    view = getLayoutInflater().inflate(R.layout.kits_every_week_row, parent, false);
                    holder = new ViewHolder(view);
                    break;
                default:
                    view = getLayoutInflater().inflate(R.layout.kits_row, parent, false);
                    holder = new ViewHolder(view);
                    break;
            }

            return holder;
        }

        /**
         * Sends the kit id back under EXTRA_KIT_ID with result 1001, then closes the activity. Any
         * exception, such as having no activity to call, is ignored, and the method still returns
         * oc.t_2.a.
         */
        private oc.t_2 returnKitId(Kit kit) {
            try {
                // FINISH
                getActivity().setResult(1001, new Intent().putExtra("EXTRA_KIT_ID", kit.getId()));
                getActivity().finish();
            } catch (Exception e) { }
            return oc.t_2.a;
        }

    }
}
