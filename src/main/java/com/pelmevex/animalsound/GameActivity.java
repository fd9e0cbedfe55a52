/*
 * Runs a two-choice guessing round: the level's background fills the screen, one animal from the
 * level is drawn on it, and two image buttons show that animal and another animal of the same
 * level in random order. onCreate reads the display size into width and height, which all later
 * sizing uses, then builds the first round through repaintScreen and starts the level's looping
 * music. A right answer plays the animal's sound, drops it from the remaining list and, once that
 * list is empty, advances the level; the next round is drawn only when that sound completes. A
 * wrong answer plays a buzz and keeps the same round.
 */
package com.pelmevex.animalsound;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.pelmevex.enuns.Animal;
import com.pelmevex.enuns.Level;
import com.pelmevex.util.ImageUtil;
import com.pelmevex.util.LevelUtil;
import com.pelmevex.util.SoundUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("Wakelock")
public class GameActivity extends Activity {

	
	private Random random = new Random();
	/**
	 * Player for one-shot effects, either the animal's sound or the wrong-answer buzz; each answer
	 * releases it and assigns a new one.
	 */
	private MediaPlayer mediaPlayerFx = new MediaPlayer();
	/**
	 * Looping level music, replaced by startBackgroundSound on every level change and paused or
	 * restarted with the activity.
	 */
	private MediaPlayer mediaPlayerLevel = new MediaPlayer();
	private Level level;
	/**
	 * Animals of the current level not yet answered correctly; rightAnwser removes from it and
	 * refills it from Animal.getByLevel when the level changes.
	 */
	private List<Animal> listAnimalByLevel = new ArrayList<Animal>();
	private Animal selectedAnimal;
	/**
	 * Scratch bitmap that getLevelImage, getAnimalImage and createButtons each overwrite, so each
	 * value must be used before the next load.
	 */
	private Bitmap bitmap;
	/**
	 * Both are set to null on a level change so createGameLayout rebuilds the background.
	 */
	private RelativeLayout gameLayout, imageLayout;
	private ImageButton button1, button2;
	/**
	 * Display size in pixels, read once in onCreate; the animal size tiers compare width against
	 * 400 and 800.
	 */
	private int width, height;
	
	
	
	
	@Override
	@SuppressLint("NewApi") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_game);
		
		// Play starts at LEVEL1 with that level's full animal list.
		level = Level.LEVEL1;
		listAnimalByLevel = Animal.getByLevel(level);
		
		Display display = getWindowManager().getDefaultDisplay();
		
		// Display.getSize exists only from API 13, so older devices fall back to getWidth and
		// getHeight.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		}else{
			width = display.getWidth();
			height = display.getHeight();
		}
		
		createAdLayout();
		
		// The first round needs width and height, so it is drawn only after they are read.
		repaintScreen();
		
		// startBackgroundSound replaces the field initializer's player, so it is released first.
		mediaPlayerLevel.release();
		startBackgroundSound();
		
		// Only extra-large screens may rotate; every other size is held in portrait.
		if(!isXLargeScreen(getApplicationContext())){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The start dialog is shown over the first round, which is already drawn.
		startGame();
	}


	/**
	 * Loads the banner on a separate thread, attaching a looper to it through Looper.prepare
	 * before loadAd runs.
	 */
	private void createAdLayout() {
		final AdView ad = (AdView) findViewById(R.id.ad);
		 new Thread(){
			@Override
			public void run() {
				Looper.prepare();
				ad.loadAd(new AdRequest());
			}
		 }.start();
	}
	
	/**
	 * Masks the size bits out of screenLayout, so the result is true for XLARGE or any higher size
	 * value.
	 */
	public boolean isXLargeScreen(Context context) {
		if( (context.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK ) 
				>= Configuration.SCREENLAYOUT_SIZE_XLARGE ) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * The level's audio asset and its left and right volumes set up the player; prepare must
	 * finish before start. A failure is printed and play goes on without music.
	 */
	private void startBackgroundSound() {
		try {
			mediaPlayerLevel = SoundUtil.createMediaPlayer(level.getAudio().getAudio(), getAssets());
			mediaPlayerLevel.setVolume(level.getLeftAudio(), level.getRightAudio());
			mediaPlayerLevel.setLooping(true);
			mediaPlayerLevel.prepare();
			mediaPlayerLevel.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	/**
	 * Starts a new round by picking a random remaining animal and rebuilding the play area and
	 * buttons. listAnimalByLevel must not be empty, since nextInt throws for a zero bound; with
	 * three animals left, nextInt(3) returns 0, 1 or 2.
	 */
	private void repaintScreen() {

		selectedAnimal = listAnimalByLevel.get(random.nextInt(listAnimalByLevel.size()));
		
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		
		// The buttons are looked up again in randomizeButtons.
		if(button1 != null){
			button1 = null;
		}
		
		if(button2 != null){
			button2 = null;
		}
		
		createGameLayout();
		
		randomizeButtons();
		
		// On the first call from onCreate this frees the unused player made by the field
		// initializer.
		if(mediaPlayerFx != null){
			mediaPlayerFx.release();
		}
		
		MemoryInfo mi = new MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// Divides by 1048576 (1024 × 1024) to get whole mebibytes, so 157286400 free bytes logs
		// 150.
		long availableMegs = mi.availMem / 1048576L;
		System.out.println("=================== MEMORY ========================= " + availableMegs);
	}
	

	/**
	 * The background is built only while gameLayout is null, which is on the first round and after
	 * a level change; otherwise only the animal view is rebuilt.
	 */
	@SuppressLint("NewApi")
	private void createGameLayout() {

		try {
			
			if(gameLayout == null){
				getLevelImage();
			
				gameLayout = (RelativeLayout) findViewById(R.id.game);
				
				Drawable d = new BitmapDrawable(getResources(), bitmap); 
				
				gameLayout.setBackgroundDrawable(d);
				
			}
			
			if(imageLayout == null){
				imageLayout = new RelativeLayout(this);
			}
			
			// Emptying gameLayout detaches imageLayout, so adding it again below does not fail
			// because it already has a parent.
			gameLayout.removeAllViews();
			
			imageLayout.removeAllViews();
			
			getAnimalImage();
			
			LayoutParams ilp = new LayoutParams(LayoutParams.MATCH_PARENT,
	                LayoutParams.MATCH_PARENT);

			Drawable d = new BitmapDrawable(getResources(), bitmap); 
			
			ImageView image = new ImageView(this);
			image.setBackgroundDrawable(d);
			
			LayoutParams ip = new LayoutParams(getWidthAnimal(),getHeightAnimal());
			
			// Each entry of getPosition is passed to addRule as a RelativeLayout rule verb for the
			// animal view.
			for(Integer position : selectedAnimal.getPosition()){
				ip.addRule(position);
			}

			// setMargins takes left, top, right, bottom, so the animal's margin array is read in
			// that order.
			ilp.setMargins(selectedAnimal.getMargins()[0], selectedAnimal.getMargins()[1], selectedAnimal.getMargins()[2], selectedAnimal.getMargins()[3]);
			
			imageLayout.addView(image, ip);
			
			gameLayout.addView(imageLayout, ilp);
			
			// The drawable keeps its own reference to the bitmap, so the field can be cleared for
			// the next load.
			bitmap = null;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Stretches the level background to exactly width by height, ignoring its aspect ratio.
	 */
	private void getLevelImage() throws IOException{
		InputStream in = getAssets().open(level.getLevel());
		bitmap = BitmapFactory.decodeStream(in);
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		in.close();
	}
	
	/**
	 * Scales by width tier: a 200×100 normal size becomes 300×150 from 800 px wide, 80×40 below
	 * 400, and stays 200×100 otherwise. intValue truncates the doubles.
	 */
	private void getAnimalImage() throws IOException{
		InputStream in = getAssets().open(selectedAnimal.getFilename());
		bitmap = BitmapFactory.decodeStream(in);
	
		Double scaleHeightValue = 0.0, scaleWidthValue = 0.0;
		
		if(width >= 800) {
			scaleHeightValue = selectedAnimal.getNormalHeight() * 1.5;
			scaleWidthValue = selectedAnimal.getNormalWidth() * 1.5;
		} else if(width < 400){
			scaleHeightValue = selectedAnimal.getNormalHeight() * 0.4;  
			scaleWidthValue = selectedAnimal.getNormalWidth() * 0.4;
		} else{
			scaleHeightValue = selectedAnimal.getNormalHeight() ;  
			scaleWidthValue = selectedAnimal.getNormalWidth();
		}
		
		bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidthValue.intValue(), scaleHeightValue.intValue(), true);
		in.close();
	
	}
	
	/**
	 * Repeats the width tier of getAnimalImage so the ImageView's layout size matches the scaled
	 * bitmap; the tiers must change together.
	 */
	public int getWidthAnimal() {
		Double scaleWidthValue = 0.0;
		
		if(width >= 800) {
			scaleWidthValue = selectedAnimal.getNormalWidth() * 1.5;
		} else if(width < 400){
			scaleWidthValue = selectedAnimal.getNormalWidth() * 0.4;
		} else{
			scaleWidthValue = selectedAnimal.getNormalWidth();
		}
		
		return scaleWidthValue.intValue();
	}


	/**
	 * Same tiers for height; a normal height of 75 gives 112 at 1.5 (112.5 truncated) and 30 at
	 * 0.4.
	 */
	public int getHeightAnimal() {
		Double scaleHeightValue = 0.0;
		
		if(width >= 800) {
			scaleHeightValue = selectedAnimal.getNormalHeight() * 1.5;  
			
		} else if(width < 400){
			scaleHeightValue = selectedAnimal.getNormalHeight() * 0.4;  
			
		} else{
			scaleHeightValue = selectedAnimal.getNormalHeight();  
		}
		
		return scaleHeightValue.intValue();
	}
	
	
	private void randomizeButtons() {
		try {
			button1 = (ImageButton) findViewById(R.id.animal1);
			
			// Transparent backgrounds leave only the thumbnails visible.
			button1.getBackground().setAlpha(0);
			
			button2 = (ImageButton) findViewById(R.id.animal2);
			
			button2.getBackground().setAlpha(0);
			
			// nextInt(10) returns 0 to 9; createButtons puts the right animal on button1 for 6 to
			// 9 and on button2 for 0 to 5.
			int randomized = random.nextInt(10);
			
			// The decoy comes from the level's animals, not from the remaining list, and
			// selectedAnimal is removed first so the two choices differ. At least two animals must
			// remain, or nextInt gets a zero bound.
			List<Animal> listLastAnimals = Animal.getByLevel(level);
			
			listLastAnimals.remove(selectedAnimal);
			
			Animal wrongAnimal = listLastAnimals.get(random.nextInt(listLastAnimals.size()));
			
			createButtons(randomized, wrongAnimal);
			
			// Re-enables the buttons that the previous answer's handler disabled.
			button1.setEnabled(true);
			
			button2.setEnabled(true);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Each branch binds the right-answer handler to the button showing selectedAnimal. Every
	 * handler disables both buttons first, so taps during the answer's sound are ignored.
	 */
	private void createButtons(int randomized, Animal wrongAnimal) throws IOException {
		if(randomized > 5 ){
			bitmap = scaleThumb(ImageUtil.getBitmapByFileName(selectedAnimal, selectedAnimal.getFilename(),getAssets()));
			button1.setImageBitmap(bitmap);
			
			bitmap = scaleThumb(ImageUtil.getBitmapByFileName(wrongAnimal,wrongAnimal.getFilename(),getAssets()));
			button2.setImageBitmap(bitmap);
			
			button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					button1.setEnabled(false);
					button2.setEnabled(false);
					rightAnwser();
				}
			});
			
			button2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					button1.setEnabled(false);
					button2.setEnabled(false);
					wrongAnswer();
				}
			});

		}else{
			bitmap = scaleThumb(ImageUtil.getBitmapByFileName(wrongAnimal, wrongAnimal.getFilename(),getAssets()));
			button1.setImageBitmap(bitmap);
			
			button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					button1.setEnabled(false);
					button2.setEnabled(false);
					wrongAnswer();
				}
			});
			
			bitmap = scaleThumb(ImageUtil.getBitmapByFileName(selectedAnimal, selectedAnimal.getFilename(),getAssets()));
			button2.setImageBitmap(bitmap);
			
			button2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					button1.setEnabled(false);
					button2.setEnabled(false);
					rightAnwser();
				}
			});
		}
	
	}
	
	/**
	 * Fits a thumbnail to a box set by the current display width: 120×90 from 800 px, 40×40 below
	 * 400, 70×70 otherwise. Dividing each side by its own ratio returns the box size, e.g. 300 /
	 * (300 / 120 = 2.5) = 120, so the image is stretched to the box.
	 */
	private Bitmap scaleThumb(Bitmap animal){
		Display display = getWindowManager().getDefaultDisplay();
		 
		int width = display.getWidth();
		int scaleHeightValue, scaleWidthValue;
		
		if(width >= 800) {
			scaleHeightValue = 90;
			scaleWidthValue = 120;
		} else if(width < 400){
			scaleHeightValue = 40;  
			scaleWidthValue = 40;
		} else{
			scaleHeightValue = 70;
			scaleWidthValue = 70;
		}

	    float heightScaleRatio = (float)animal.getHeight()/scaleHeightValue;
	    float widthScaleRatio = (float)animal.getWidth()/scaleWidthValue;

	    int newWidth = Math.round(animal.getWidth()/widthScaleRatio);
	    int newHeight = Math.round(animal.getHeight()/heightScaleRatio);

	    return Bitmap.createScaledBitmap(animal, newWidth, newHeight, true);
	}
	
	/**
	 * When the list empties, changeLevelUp gives the next level, and null ends the game. Otherwise
	 * the layouts are reset so the new background loads, and the level music is swapped before the
	 * next round.
	 */
	private void rightAnwser() {
		try {
			// The player it replaces may still be the buzz of a wrong answer.
			mediaPlayerFx.release();
			mediaPlayerFx = SoundUtil.createMediaPlayer(selectedAnimal.getAudio().getAudio(), getAssets());
			mediaPlayerFx.prepare();
			mediaPlayerFx.start();
			
			// Removing the animal before the next pick keeps it from being asked again on this
			// level.
			listAnimalByLevel.remove(selectedAnimal);
			
			if(listAnimalByLevel.isEmpty()){
				level = LevelUtil.changeLevelUp(level);
				if(level == null){
					finishGame();
					return;
				}
				gameLayout = null;
				imageLayout = null;
				listAnimalByLevel = Animal.getByLevel(level);
				mediaPlayerLevel.release();
				startBackgroundSound();
			}
			
			// Waiting for the sound to end keeps the answered animal on screen while it plays.
			repaintAfterSound(mediaPlayerFx);
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}


	/**
	 * The finally block re-enables both buttons right away, so the player retries the same round;
	 * no repaint is scheduled.
	 */
	private void wrongAnswer() {
		try {
			mediaPlayerFx.release();
			mediaPlayerFx = SoundUtil.createMediaPlayer("audio/fx/wrong.ogg", getAssets());
			mediaPlayerFx.prepare();
			mediaPlayerFx.start();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			button1.setEnabled(true);
			button2.setEnabled(true);
		}
	}
	
	private void repaintAfterSound(MediaPlayer mediaPlayer) {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	repaintScreen();
            }
        });
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game, menu);
		return true;
	}

	
	 /**
	  * The home item closes the game; all other items go to the default handling.
	  */
	 @Override
     public boolean onOptionsItemSelected(MenuItem item){
         boolean retorno = true;
         
         switch (item.getItemId()){       
              case android.R.id.home:
                   finish();
                   break;
              default:
                   retorno = super.onOptionsItemSelected(item);
                   break;
         }
         
         return retorno;        
    }
	 
	@Override
	protected void onPause() {
		super.onPause();
		// The level music stops while the activity is not in the foreground and restarts on
		// resume.
		mediaPlayerLevel.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mediaPlayerLevel.start();
	}

	
	/**
	 * Shown when no level follows the current one; LinkMovementMethod makes links in the message
	 * clickable. Closing stops the music and ends the activity.
	 */
	public void finishGame(){
		final TextView message = new TextView(this);

		message.setTextSize(18);
		message.setText(R.string.free_version_end_game);
		message.setMovementMethod(LinkMovementMethod.getInstance());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.free));
		builder.setView(message);
		builder.setNeutralButton(this.getString(R.string.close), new DialogInterface.OnClickListener() {
	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mediaPlayerLevel.stop();
				dialog.cancel();
				finish();
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Information dialog over the first round; closing it only dismisses it.
	 */
	public void startGame(){
		final TextView message = new TextView(this);

		message.setTextSize(18);
	
		message.setText(R.string.start_game_information);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.start_game));
		builder.setView(message);
		builder.setNeutralButton(this.getString(R.string.close), new DialogInterface.OnClickListener() {
	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
		
	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the activity's start and stop to the analytics tracker.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees both players, whichever ones were assigned last.
		mediaPlayerLevel.release();
		mediaPlayerFx.release();
	}
	
	

}
