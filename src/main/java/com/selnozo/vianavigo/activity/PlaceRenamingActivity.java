/*
 * Lets the user give a place a nickname. The screen shows the original name of the place passed in
 * the 'place' extra. Pressing Enter or the D-pad centre stores the typed text as its nickname,
 * copies it to the other favourites through updateAllOtherFavoritesNicknames, and closes the
 * screen.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Place;

public class PlaceRenamingActivity extends Activity {

	private TextView _originalNameTextView;
	private EditText _nicknameEditText;
	private Place _place;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_renaming);
        
        _place = (Place) getIntent().getParcelableExtra("place");

        _nicknameEditText = (EditText) findViewById(R.id.nicknameEditText);
        _nicknameEditText.setOnKeyListener(new View.OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The listener acts only on key-down, so one press does not save twice; returning
				// false for other keys lets the field handle normal typing.
				if (event.getAction() != KeyEvent.ACTION_DOWN)
					return false;
				
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER :
				case KeyEvent.KEYCODE_DPAD_CENTER :
					_place.set_nickname(_nicknameEditText.getText().toString());
					_place.updateAllOtherFavoritesNicknames();
					
					PlaceRenamingActivity.this.finish();
					return true;
				}
				return false;
			}
		});
        
        _originalNameTextView = (TextView) findViewById(R.id.originalNameTextView);
        _originalNameTextView.setText(_place.get_name());
        
    }
	
}
