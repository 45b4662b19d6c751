/*
 * Reacts to taps on list rows for two screens, chosen by mode. In the kits list, row 0 opens a
 * dialog that asks for a new name and is prefilled with a numbered default; separate listener
 * objects handle its OK and Cancel buttons. Any other kits row hands its kit to a DelayedClick
 * posted on the UI thread. Mode 0 belongs to the loops tab and first reads the stored list of
 * unlocked loops from preferences.
 */
package app.records;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import br.com.dalvelio.funkbrasil.R;

import app.kits.support.Kit;
import app.kits.support.KitsFragment;
import app.pads.ui.AppSettings;

import app.utils.DialogUtils;

import app.util.DelayedClick;

import java.util.ArrayList;
import java.util.Arrays;

public final class LoopItemClickListener implements AdapterView.OnItemClickListener {
    public final Fragment fragment;
    public final int mode;

    public LoopItemClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0 -> {
                LoopsTabFragment2 loopsTabFragment = (LoopsTabFragment2) fragment;

                AppSettings appSettings = AppSettings.getInstance(loopsTabFragment.getContext());
                String prefix = (String) appSettings.prefix + ".loopsunlocked";
                // The key is the settings prefix followed by ".loopsunlocked". A blank stored
                // value gives an empty array, not the single empty entry that splitting "" would
                // give.
                String unlockedStr = appSettings.prefs.getString(prefix, "");
                String value = unlockedStr.trim();
                Arrays.asList(value.isEmpty() ? new String[0] : unlockedStr.split(";"));
                throw null;
            }
            default -> {
                KitsFragment kitsFragment = (KitsFragment) fragment;

                // Position 0 is the row that RowAdapter draws with the new-kit layout, so tapping
                // it creates a kit instead of opening one.
                if (position == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(kitsFragment.getContext(), R.style.CustomDialog);
                    builder.setTitle(R.string.record_new_name);

                    EditText input = new EditText(kitsFragment.getContext());
                    // The default name is "User" plus a zero-padded four-digit number one above
                    // the list's size, so 11 entries give "User 0012".
                    input.setText(String.format("User %04d", ((ArrayList) com.google.ads.mediation.applovin.c_2.c().e).size() + 1));
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    builder.setView(input);
                    builder.setPositiveButton(R.string.dialog_ok, new DialogClickHandler(4, kitsFragment, input));

                    builder.setNegativeButton(R.string.dialog_cancel, new DialogButtonListener(6));

                    AlertDialog dialog = builder.create();
                    DialogUtils.showDialogSafely(dialog, kitsFragment.getActivity());
                } else {
                    Kit kit = (Kit) kitsFragment.kits.get(position);

                    // The kit at the tapped position is posted with code 17. The kits list must be
                    // indexed the same way as the adapter rows.
                    kitsFragment.getActivity().runOnUiThread(new DelayedClick(17, kitsFragment, kit));
                }
            }
        }
    }
}
