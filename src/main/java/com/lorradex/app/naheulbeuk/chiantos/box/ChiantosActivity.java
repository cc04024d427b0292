package com.lorradex.app.naheulbeuk.chiantos.box;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorradex.lib.manager.MediaPlayerManager;

import java.util.Random;

/**
 * Screen that plays one randomly chosen line: it shows the image, the optional subtitle and the
 * sound for that line, then reveals the buttons when the sound ends.
 */
public class ChiantosActivity extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener{
	/**
	 * One index is shared by the sound, picture and text arrays, so the three arrays must list the
	 * lines in the same order.
	 */
	private int selectedRepliqueIndex = 0;

	private MediaPlayerManager mediaPlayerManager;
	private TypedArray chiantosSounds;
	private TypedArray chiantosPics;
	private TypedArray chiantosTexts;

	private SharedPreferences sharedPrefs;

	private Button btnReplay;
	private Button btnMenu;

	private Random rand;

	//	volume de la meedia
	private int volumeLvl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chiantos);

		// get result for random-selecting repliques :)
		rand = new Random();

		//		get preferences
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		//		chargement des ressource lié au mano
		chiantosSounds = getResources().obtainTypedArray(R.array.repliques_list_raw_sound);
		chiantosPics = getResources().obtainTypedArray(R.array.repliques_list_drawable_perso);
		chiantosTexts = getResources().obtainTypedArray(R.array.repliques_list_string_subtitle);

		//		initialise le media player
		volumeLvl = sharedPrefs.getInt("mediaVol", 8);
		Log.i("VolumeLevel", Integer.toString(volumeLvl));

		// The volume comes from the "mediaVol" preference and defaults to 8 when it is unset.
		mediaPlayerManager = new MediaPlayerManager(this, volumeLvl);

		//		set up click button
		btnReplay = (Button) findViewById(R.id.btn_replay);
		btnReplay.setOnClickListener(this);
		btnMenu = (Button) findViewById(R.id.btn_back);
		btnMenu.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		// A new line is drawn each time the screen becomes visible. nextInt(74) gives 0 to 73,
		// which matches the 74 raw line sounds (7+9+11+33+14), so each array needs at least 74
		// entries.
		super.onStart();
		// get result for random-selecting repliques :)
		selectedRepliqueIndex = rand.nextInt(74);

		//		load image logo to screen 
		setImage();

		//		load subtitle text
		if(sharedPrefs.getBoolean("subtilteActiv", true))setSubtitle();

		//		Play Sound
		playSound();


	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStart draws and plays a new line when the screen comes back.
		mediaPlayerManager.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		chiantosSounds.recycle();
		chiantosPics.recycle();
		chiantosTexts.recycle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_replay:
			Log.i(getLocalClassName(), "click on replay");
			playSound();
			break;
		case R.id.btn_back:
			Log.i(getLocalClassName(), "click on return to menu");
			finish();
			break;
		default:
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Replay is shown only when the volume is non-zero, since replaying a silent sound would
		// be pointless. The menu button is always shown.
		if(volumeLvl != 0 )btnReplay.setVisibility(View.VISIBLE);
		btnMenu.setVisibility(View.VISIBLE);

	}

	private void setImage(){
		//		get mano image png to screen
		Drawable img = getResources().getDrawable(chiantosPics.getResourceId(selectedRepliqueIndex, 0));
		ImageView image = (ImageView) findViewById(R.id.bonbon_img);
		image.setImageDrawable(img);
	}

	private void setSubtitle(){
		//		set texte for talk bubble
		TextView subtitle = (TextView) findViewById(R.id.text_subtitle);
		// getResourceId returns the default 0 when the entry is not a resource, and setText(0)
		// would then fail to find a string.
		subtitle.setText(chiantosTexts.getResourceId(selectedRepliqueIndex, 0));
	}

	private void playSound() {
		//		get the right son audio file to reproduce
		Log.i("Media", chiantosPics.getString(selectedRepliqueIndex));
		// Passing this as the listener is what makes onCompletion reveal the buttons once the line
		// finishes.
		mediaPlayerManager.setMedia(chiantosSounds.getResourceId(selectedRepliqueIndex, 0), this);

		//		lance la lecture
		mediaPlayerManager.play();
	}

}
