package app.kits.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.stream.Collectors;

import app.kit.PadLayout;
import app.lessons.util.LessonUtils;
import app.pads.ui.AppSettings;
import app.records.LoopItemClickListener;
import app.records.RowAdapter;
import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.MainActivity;
import br.com.dalvelio.pads.kits.KitsActivity;
import com.google.ads.mediation.applovin.c_2;
import kits.KitAdapter;
import kotlin.Unit;

/**
 * A page of the kit store (KitsActivity's pager). Page 0 is the store: a 3-column grid of the
 * bundled, downloaded and server kits under a genre filter row, closed by the "every week" row.
 * Page 1 is the user's own kits: a "new kit" row, then one row per kit with background, export,
 * rename and delete buttons.
 */
public class KitsFragment extends CollectionSupplier {
    private static final String ARG_TAB = "tab";

    /** 0: the store, 1: the user's kits. */
    public int tab;
    /** The kit this page acts on: the one picked, imported, or whose background is being set. */
    public Kit selectedKit;
    /** The store grid's adapter (page 0). */
    public KitsAdapter adapter;
    /** The user kit list's adapter (page 1). */
    public RowAdapter rowAdapter;

    private RecyclerView listInternal;
    private ListView listUser;

    public KitsFragment() {
    }

    public static KitsFragment newInstance(int tab) {
        KitsFragment fragment = new KitsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    public Kit getSelectedKit() {
        return selectedKit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tab = getArguments() == null ? 0 : getArguments().getInt(ARG_TAB, 0);
        // The activity reaches the page through its pagerAdapter field (the import and the
        // background picker set selectedKit there); the store page takes it over from the other.
        if (getActivity() instanceof KitsActivity) {
            KitsActivity activity = (KitsActivity) getActivity();
            if (tab == 0 || activity.getPagerAdapter() == null) activity.setPagerAdapter(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (tab == 1) {
            View view = inflater.inflate(R.layout.tab_kits_user, container, false);
            listUser = view.findViewById(R.id.listUser);
            loadUserList();
            return view;
        }
        View view = inflater.inflate(R.layout.tab_kits_internal, container, false);
        listInternal = view.findViewById(R.id.listInternal);
        loadList();
        clearNewKitsFlag();
        return view;
    }

    /** Builds the store grid from the kit manager's list. */
    public void loadList() {
        if (getContext() == null || listInternal == null) return;
        List<Kit> all = c_2.c().getKitsInternalDownloaded();
        filters = all == null ? new ArrayList<>() : new ArrayList<>(all);

        // The genres of the filter row, by their kits' summed downloads, most downloaded first.
        Map<String, Integer> downloadsByGenre = new HashMap<>();
        for (Kit kit : filters) {
            if (kit.getGenre() != null) {
                downloadsByGenre.merge(kit.getGenre(), kit.getDownloads(), sum());
            }
        }
        LinkedHashMap<String, Integer> ordered = downloadsByGenre.entrySet().stream()
                .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, firstValue(), LinkedHashMap::new));
        LessonUtils.setFilterTags(new LinkedHashSet<>(ordered.keySet()));

        // Every kit is shown until the filter row applies the saved filter.
        kits.clear();
        kits.add(new Kit(-1));
        kits.addAll(filters);
        kits.add(new Kit(-2));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new KitSpanSizeLookup(this));
        listInternal.setLayoutManager(layoutManager);
        adapter = new KitsAdapter(this);
        KitAdapter.listAdapter = adapter;
        listInternal.setAdapter(adapter);
    }

    /** Builds the user kit list: the "new kit" row, then the kits under userkit*. */
    public void loadUserList() {
        if (getContext() == null || listUser == null) return;
        List<Kit> userKits = c_2.c().i(getContext());
        kits.clear();
        kits.add(new Kit(-1));
        if (userKits != null) kits.addAll(userKits);
        rowAdapter = new RowAdapter(this, getContext(), kits);
        listUser.setAdapter(rowAdapter);
        listUser.setOnItemClickListener(new LoopItemClickListener(this, 1));
    }

    /** The filter row's result: the kits it keeps become the grid, between the two fixed rows. */
    public boolean filterChange(List<?> kept) {
        try {
            ArrayList<Kit> rows = new ArrayList<>();
            rows.add(new Kit(-1));
            for (Object item : kept) {
                if (item instanceof Kit && ((Kit) item).getId() >= 0) rows.add((Kit) item);
            }
            rows.add(new Kit(-2));
            kits.clear();
            kits.addAll(rows);
            if (adapter != null) adapter.notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A store kit was tapped. A kit on the device goes back to the pad screen (1001) after the
     * interstitial; any other is downloaded after the rewarded ad, and the store closes with 1002
     * so the pad screen reads the kit list again.
     */
    @Override
    public void onKitClicked(Kit kit) {
        Activity activity = getActivity();
        if (activity == null) return;
        selectedKit = kit;
        if (kit.isWasDownloaded()) {
            ka.e_2.d(activity, new KitClickAction(adapter, kit, 0));
        } else {
            ka.h_2.b(activity, new KitClickAction(adapter, kit, 1), () -> {
                Activity owner = getActivity();
                if (owner != null) {
                    owner.setResult(1002);
                    owner.finish();
                }
                return Unit.INSTANCE;
            });
        }
    }

    /** A user kit row was tapped: the interstitial, then the kit goes back to the pad screen. */
    public void openUserKit(Kit kit) {
        Activity activity = getActivity();
        if (activity == null || kit == null) return;
        selectedKit = kit;
        ka.e_2.d(activity, new DeferredAction(this, kit.getId(), 1));
    }

    /** Reads the page's list again (after a user kit was deleted, renamed or imported); any thread. */
    public void reload() {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (tab == 1) {
                loadUserList();
            } else {
                loadList();
            }
        });
    }

    public void refresh() {
        reload();
    }

    /** Opening the store answers the pad screen's "new kits" badge. */
    private void clearNewKitsFlag() {
        Activity pads = AppSettings.currentActivity;
        if (pads instanceof MainActivity) {
            PadLayout layout = ((MainActivity) pads).padLayout;
            if (layout != null && layout.configurator != null) {
                layout.configurator.newKitsAvailable = false;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static java.util.function.BiFunction<Integer, Integer, Integer> sum() {
        return (java.util.function.BiFunction<Integer, Integer, Integer>) new IntSumOperator();
    }

    @SuppressWarnings("unchecked")
    private static BinaryOperator<Integer> firstValue() {
        return (BinaryOperator<Integer>) new FirstValueOperator();
    }
}
