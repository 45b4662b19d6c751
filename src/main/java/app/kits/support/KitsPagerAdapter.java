package app.kits.support;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import br.com.dalvelio.pads.kits.KitsActivity;

/** The kit store's pages, one per tab: 0 the store, 1 the user's kits. */
public final class KitsPagerAdapter extends FragmentStateAdapter {
    public final KitsActivity activity;
    public final int count;

    public KitsPagerAdapter(FragmentActivity host, KitsActivity activity, int count) {
        super(host);
        this.activity = activity;
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return KitsFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
