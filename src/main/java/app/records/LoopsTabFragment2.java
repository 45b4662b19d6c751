/*
 * Fragment for the loops tab. It inflates a list layout and, when a context is available, binds
 * the list to a loop-mode RowAdapter and a loop-mode LoopItemClickListener.
 */
package app.records;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.dalvelio.funkbrasil.R;

public class LoopsTabFragment2 extends Fragment {

    public ListView listView;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.records_tab_loops_china, container, false);

        getContext().getPackageName();
        getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);

        // Without a context, the view is returned with no adapter and no click listener attached.
        if (getContext() != null) {
            listView = view.findViewById(R.id.listLoopsChina);
            listView.setAdapter(new RowAdapter(this, getActivity()));
            listView.setOnItemClickListener(new LoopItemClickListener(this, 0));
        }

        return view;
    }
}
