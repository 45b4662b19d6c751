/*
 * Builds list rows for three screens, picked by the constructor used: the loops tab (mode 0, with
 * no backing list), the import screen (mode 1) and the user kits list (mode 2). getView and
 * getDropDownView both route by mode. Modes 1 and 2 share getCustomView, which reads each row's
 * kit from the owner's kits list at the same position, not from the adapter's own items. A new row
 * view is inflated on every call, and convertView is not reused.
 */
package app.records;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.edit.ImportActivity;

import app.kits.support.Kit;
import app.kits.support.KitRowClickListener;
import app.kits.support.KitsFragment;
import app.lessons.util.LessonUtils;

import unnamed.ClickDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * owner holds the fragment or activity passed to the constructor and is cast back by mode. Mode
 * and owner must therefore always come from the same constructor.
 */
public final class RowAdapter extends ArrayAdapter {
    public final Object owner;
    public final int mode;

    public RowAdapter(LoopsTabFragment2 loopsTabFragment, FragmentActivity activity) {
        // The loops adapter starts with no item list. The cast selects the List overload of the
        // superclass constructor.
        super(activity, R.layout.loops_row, (ArrayList) null);
        mode = 0;
        this.owner = loopsTabFragment;
    }

    public RowAdapter(KitsFragment kitsFragment, Context context, ArrayList objects) {
        super(context, R.layout.kits_user_row, objects);
        this.mode = 2;
        this.owner = kitsFragment;

        new HashMap<>();
    }

    public RowAdapter(ImportActivity activity, ImportActivity context, ArrayList objects) {
        super(context, R.layout.import_row, objects);
        this.mode = 1;
        this.owner = activity;
    }

    /**
     * Mode 1 draws an import row, and any other mode draws a user-kit row. In both cases position
     * indexes the owner's kits list directly.
     */
    public View getCustomView(int position, ViewGroup parent) {
        switch (mode) {
            case 1 -> {
                ImportActivity activity = (ImportActivity) owner;

                LayoutInflater inflater = activity.getLayoutInflater();
                View rowView = inflater.inflate(R.layout.import_row, parent, false);

                try {
                    // Any failure while binding, such as a view not found or an index out of
                    // range, is logged, and the partly filled row is still returned.
                    ImageView Image = rowView.findViewById(R.id.imageThumbnail);
                    TextView textName = rowView.findViewById(R.id.textName);
                    TextView textSummary = rowView.findViewById(R.id.textSummary);
                    LinearLayout layoutButtonPlay = rowView.findViewById(R.id.layoutButtonPlay);

                    Image.setImageResource(R.drawable.ic_artist_level);
                    textName.setText(((Kit) activity.kits.get(position)).getName());

                    // A genre like "Funk#Baile" is split on "#", and only "Baile" is formatted and
                    // shown. A genre with no "#" is shown whole. The play button is hidden in
                    // every case.
                    if (((Kit) activity.kits.get(position)).getGenre() != null) {
                        String[] categoryFolder = ((Kit) activity.kits.get(position)).getGenre().split("#");
                        if (categoryFolder.length > 1) {
                            textSummary.setText(LessonUtils.formatGenreName(categoryFolder[1]));
                        } else {
                            textSummary.setText(LessonUtils.formatGenreName(((Kit) activity.kits.get(position)).getGenre()));
                        }
                        layoutButtonPlay.setVisibility(View.GONE);
                    } else {
                        // A null genre is passed straight to formatGenreName.
                        textSummary.setText(LessonUtils.formatGenreName(((Kit) activity.kits.get(position)).getGenre()));
                        layoutButtonPlay.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("xxx", "getCustomView: error " + e.getMessage());
                }
                return rowView;
            }
            default -> {
                KitsFragment kitsFragment = (KitsFragment) owner;

                LayoutInflater inflater = kitsFragment.getLayoutInflater();

                // The kit is fetched before the position check, so index 0 must also exist in kits
                // even though its row does not use it.
                Kit kit = (Kit) kitsFragment.kits.get(position);

                // Row 0 is the fixed new-kit entry that LoopItemClickListener treats as "create".
                if (position == 0) {
                    View rowView = inflater.inflate(R.layout.kits_user_new_row, parent, false);
                    return rowView;
                }

                View rowView = inflater.inflate(R.layout.kits_user_row, parent, false);

                TextView textName = rowView.findViewById(R.id.textName);
                LinearLayout layoutButtonExport = rowView.findViewById(R.id.layoutButtonExport);
                LinearLayout layoutButtonBackground = rowView.findViewById(R.id.layoutButtonBackground);
                LinearLayout layoutButtonRename = rowView.findViewById(R.id.layoutButtonRename);
                LinearLayout layoutButtonDelete = rowView.findViewById(R.id.layoutButtonDelete);

                textName.setText(kit.getName());

                // Codes 0 to 3 tell KitRowClickListener which button was pressed: background,
                // export, rename or delete. Each listener gets this adapter and the row's kit.
                layoutButtonBackground.setOnClickListener(new KitRowClickListener(this, kit, 0));
                layoutButtonExport.setOnClickListener(new KitRowClickListener(this, kit, 1));
                layoutButtonRename.setOnClickListener(new KitRowClickListener(this, kit, 2));
                layoutButtonDelete.setOnClickListener(new KitRowClickListener(this, kit, 3));

                return rowView;
            }
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0 -> {
                createLoopView(position, parent);
                throw null;
            }
            case 1 -> {
                return getCustomView(position, parent);
            }
            default -> {
                return getCustomView(position, parent);
            }
        }
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0 -> {
                createLoopView(position, parent);
                throw null;
            }
            case 1 -> {
                return getCustomView(position, parent);
            }
            default -> {
                return getCustomView(position, parent);
            }
        }
    }

    /**
     * Inflates a loop row and makes the download icon and click counter fully transparent, which
     * hides them but keeps their layout space. The share button is wired to a ClickDispatcher for
     * this position.
     */
    public void createLoopView(int position, ViewGroup parent) {
        LoopsTabFragment2 loopsTabFragment = (LoopsTabFragment2) owner;

        LayoutInflater layoutInflate = loopsTabFragment.getLayoutInflater();
        View rowView = layoutInflate.inflate(R.layout.loops_row, parent, false);

        TextView textViewName = rowView.findViewById(R.id.textName);
        TextView textViewSummary = rowView.findViewById(R.id.textSummary);
        LinearLayout imageButtonPlay = rowView.findViewById(R.id.imageButtonPlay);
        LinearLayout layoutButtonShare = rowView.findViewById(R.id.layoutButtonShare);
        ImageView imageView = rowView.findViewById(R.id.imageThumbnail);
        View imageDownload = rowView.findViewById(R.id.imageDownload);
        imageDownload.setAlpha(0.0F);
        View textViewCount = rowView.findViewById(R.id.textCountClick);
        textViewCount.setAlpha(0.0F);

        layoutButtonShare.setOnClickListener(new ClickDispatcher(this, position));

        try {
            com.bumptech.glide.Glide.with(getContext());
            throw null;
        } catch (Exception e) {
            throw null;
        }
    }
}
