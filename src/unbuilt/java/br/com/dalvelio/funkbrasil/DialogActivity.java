/*
 * Shows a dialog-style screen from R.layout.dialog. onCreate finds the title, the close and edit
 * buttons, the transparent and white layouts and the list. It then attaches a click listener to
 * the close button and touch listeners to both layouts. Subclasses call super.onCreate first, then
 * fill in the title, edit button and list through the protected fields.
 */
package br.com.dalvelio.funkbrasil;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DialogActivity extends Activity {
	/**
	 * These fields are protected and stay null until onCreate has run findViewById, so subclasses
	 * may touch them only after super.onCreate.
	 */
	protected TextView titleView;
	protected Button closeButton;
	protected Button editButton;
	protected RelativeLayout transparentLayout;
	protected LinearLayout whiteLayout;
	protected ListView listView;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        
        titleView = (TextView)findViewById(R.id.textTitle);
        closeButton = (Button)findViewById(R.id.buttonClose);
        editButton = (Button)findViewById(R.id.buttonEdit);
        transparentLayout = (RelativeLayout)findViewById(R.id.transparentLayout);
        whiteLayout = (LinearLayout)findViewById(R.id.whiteLayout);
        listView = (ListView)findViewById(R.id.listView);

        closeButton.setOnClickListener(new TitleTouchListener(this));
        transparentLayout.setOnTouchListener(new TransparentTouchListener(this));
        whiteLayout.setOnTouchListener(new WhiteTouchListener(this));
    }
}
