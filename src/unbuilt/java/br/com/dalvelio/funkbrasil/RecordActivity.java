/*
 * Lists recordings from the SoundManager singleton in the dialog screen, switching between a play
 * list and an edit list, each with its own adapter and row layout. EditClickListener on the edit
 * button drives the switch. showPlayList labels the button "edit" and sets an item click listener;
 * showEditList labels it "OK" and clears item clicks.
 */
package br.com.dalvelio.funkbrasil;

import android.os.Bundle;

public class RecordActivity extends DialogActivity {
	SoundManager recordManager;
	String[] records;
	/**
	 * editing starts false, matching the play list that onCreate shows.
	 */
	boolean editing = false;
	
	//Mostra lista de play
	final void showPlayList(){
    	editButton.setText(R.string.dialog_edit);
    	listView.setAdapter(new PlayListAdapter(this, this, R.layout.record_play_row, records));
    	listView.setOnItemClickListener(new PlayItemClickListener(this));
    	
    	// With no records the activity finishes right after the adapter is set, so an empty list
    	// is never left open.
    	if(records.length == 0){
    		finish();
    	}
	}
	
	//Mostra lista de edição
	final void showEditList(){
    	editButton.setText(R.string.dialog_ok);
    	listView.setAdapter(new EditListAdapter(this, this, R.layout.record_edit_row, records));
    	listView.setOnItemClickListener(null);
    	
    	if(records.length == 0){
    		finish();
    	}
	}


	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	titleView.setText(R.string.record_records);
        editButton.setOnClickListener(new EditClickListener(this));
        recordManager = SoundManager.getInstance();
        // Records are read once here; both list views reuse this same array.
        records = recordManager.getRecords();
        showPlayList();
    }
}
