/*
 * Reuses the dialog screen to list two preference labels, vibrate and repeat, read from string
 * resources into a PreferenceAdapter over preferences_row.
 */
package br.com.dalvelio.funkbrasil;

import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PreferencesActivity extends DialogActivity {
	
	List items = new ArrayList();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	titleView.setText(R.string.menu_preferences);
    	editButton.setEnabled(false);
    	// The edit button is disabled and then removed from its parent, which is cast to
    	// LinearLayout.
    	LinearLayout parent = (LinearLayout)editButton.getParent();
    	parent.removeView(editButton);

    	items.add(getResources().getText(R.string.preferences_vibrate).toString());
    	items.add(getResources().getText(R.string.preferences_repeat).toString());
    	
    	listView.setAdapter(new PreferenceAdapter(this, this, R.layout.preferences_row, items));
    }
}
