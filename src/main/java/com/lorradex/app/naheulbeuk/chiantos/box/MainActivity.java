package com.lorradex.app.naheulbeuk.chiantos.box;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorradex.lib.exception.ShakeEventManagerExecption;
import com.lorradex.lib.listener.ShakeListener;
import com.lorradex.lib.manager.MediaPlayerManager;
import com.lorradex.lib.manager.ShakeEventManager;
import com.lorradex.lib.manager.VibrationManager;

/**
 * Home screen. Shaking the device loops a dice sound. Ending the shake, or pressing start, plays a
 * pop sound, and the end of that pop opens ChiantosActivity.
 */
public class MainActivity extends Activity implements View.OnClickListener, ShakeListener, MediaPlayer.OnCompletionListener {

	private MediaPlayerManager mediaPlayerManager;
	// text pour le shake
	private TextView shakeText;
	// btn iniziale 
	private Button initButton;

	private SharedPreferences sharedPrefs;

	private ShakeEventManager shakeEventManager;
	private VibrationManager vibrationManager;
	private Vibrator vibrator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//init button and txt
		initButton = (Button) findViewById(R.id.btn_start);
		shakeText = (TextView) findViewById(R.id.text_shake);

		//		get preferences
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// get Vibrator obj and vibratorManager
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrationManager = new VibrationManager();


		//		init shakeListener
		shakeEventManager = new ShakeEventManager(this);
		// If the shake manager cannot initialise, the start button becomes the only way to move to
		// the next screen.
		try{
			shakeEventManager.init(getApplicationContext());

			//affiche les info de shake
			shakeText.setVisibility(View.VISIBLE);		
		}catch (ShakeEventManagerExecption e) {
			// if shake listener ont init pas afficher le btn pour changer d'ecran
			initButton.setOnClickListener(this);

			initButton.setVisibility(View.VISIBLE);

		}

		// The media player is created with or without a shake sensor: the start button, the end of
		// the pop and onPause use it in every case.
		//initialise le media player avec la bonne tonalité 
		int volumeLvl = sharedPrefs.getInt("mediaVol", 8);
		Log.i("VolumeLevel", Integer.toString(volumeLvl));
		mediaPlayerManager = new MediaPlayerManager(this, volumeLvl);

		// get et set up button settings
		ImageButton btnPref = (ImageButton) findViewById(R.id.btn_preferences);
		btnPref.setOnClickListener(this);

		// get et set up le button start
		initButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_preferences:
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_start:
			startChiantosActivity();

			break;
		default:
			break;
		}


	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The shake listener is registered here and unregistered in onPause, so shakes are only
		// tracked while this screen is in front.
		if(shakeEventManager.hasSensor()) shakeEventManager.register();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(shakeEventManager.hasSensor()) shakeEventManager.unregister();
		mediaPlayerManager.stop();


	}

	@Override
	public void onShake() {
		if(BuildConfig.DEBUG) Log.i("Main activity", "onShake");

		// écoute si l'ulisateur a activer les vibration
		if(sharedPrefs.getBoolean("vibratorActiv", true)){
			// personalisation des vibrations
			long[] pattern = vibrationManager.genVibratorPattern(
					0.7F , 
					300);

			// A repeat index of -1 makes the pattern play once.
			vibrator.vibrate(pattern, -1);
		}

	}

	@Override
	public void onStartShake() {
		if(BuildConfig.DEBUG) Log.i("Main activity", "onStartShake");
		// écoute si l'ulisateur a activer les vibration
		if(sharedPrefs.getBoolean("vibratorActiv", true)){
			// personalisation des vibrations
			long[] pattern = vibrationManager.genVibratorPattern(
					0.7F , 
					500);

			vibrator.vibrate(pattern, -1);
		}

		// The looping dice sound starts with the shake and keeps going until startChiantosActivity
		// stops it.
		playSound();

	}

	@Override
	public void onEndShake() {
		if(BuildConfig.DEBUG) Log.i("Main activity", "onEndShake");
		// écoute si l'ulisateur a activer les vibration
		if(sharedPrefs.getBoolean("vibratorActiv", true)){
			// personalisation des vibrations
			long[] pattern = vibrationManager.genVibratorPattern(
					0.98F , 
					1000);

			vibrator.vibrate(pattern, -1);
		}

		// The end of a shake leads to the same transition as the start button.
		startChiantosActivity();

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// This only runs for the pop sound, because the looping dice sound is set with a null
		// listener.
		if(BuildConfig.DEBUG)Log.i("Main activity", "startChiantosActivity");
		Intent intent = new Intent(this , ChiantosActivity.class);
		startActivity(intent);

	}

	//switch to next activity
	protected void startChiantosActivity(){
		// The looping dice sound is stopped first so it does not overlap with the pop.
		mediaPlayerManager.stop();
		// Passing this as the listener ties the screen change to the end of the pop.
		mediaPlayerManager.setMedia(R.raw.shpop, this);
		mediaPlayerManager.play();
	}

	//lance un petit son quand on get le dé pour montrer que çà a activer le shake
	private void playSound(){
		// The null listener makes sure the looping dice sound never triggers onCompletion, so it
		// never opens the next screen.
		mediaPlayerManager.setMedia(R.raw.shacking, null);
		mediaPlayerManager.setLooping(true);
		mediaPlayerManager.play();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean itemIsSeleted = false ;
		
		switch (item.getItemId()) {
		case R.id.menu_settings:
			
			startActivity(new Intent(this, SettingsActivity.class));
			itemIsSeleted = true ;
			break;

		default:
			itemIsSeleted = super.onOptionsItemSelected(item);
			break;
		}

		return itemIsSeleted;
	}
}
