/*
 * Runs the main game screen on the engine base class and serves as both GameCallbacks and
 * AdCallbacks, forwarding menu and playback calls to menuController and soundManager. g() reads
 * the display size and builds the camera and engine, while j() and k() set up the
 * splash_screen.jpg region and a scene holding it. loadResources() then packs the game textures
 * and builds gameScene and menuController; createScene() builds the main scene and the
 * SoundManager, then shows menu 1. Each step reads fields set by an earlier one, so this order
 * matters. onStart and onStop use resourcesLoaded to reload or release sounds across stop and
 * start cycles, and onResume sets up the banner ad from the stored preferences.
 */
package br.com.dalvelio.funkbrasil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.dalvelio.funkbrasil.menu.MenuDialog;
import br.com.dalvelio.funkbrasil.menu.MenuItem;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

import org.anddev.andengine.d.c.b;

public class FunkBrasilActivity extends org.anddev.andengine.g.a.c implements GameCallbacks, AdCallbacks {
	private com.google.android.gms.ads.b_2 adRequest;
	private AdView adView;
	protected TextureStore textures;
	private SoundManager soundManager;
	/**
	 * scene is the main scene built in createScene; menuScene holds the full-screen splash sprite
	 * built in k().
	 */
	b scene;
	MenuController menuController;
	RelativeLayout mainLayout;
	AdHelper adHelper;
	/**
	 * started turns true on the first back press, and every later press exits the activity.
	 */
	private boolean started = false;
	GameLoader gameLoader;	
	ProgressDialog progressDialog;
	private org.anddev.andengine.c.a.a_2 camera;
	private int adWidth;
	private int adHeight;
	b menuScene;
	org.anddev.andengine.opengl.c.a.a.a_2 splashTexture;
	org.anddev.andengine.opengl.c.c.b splashRegion;
	GameScene gameScene;
	ProgressBar loadingBar;
	private DisplayMetrics displayMetrics;
	/**
	 * Set at the end of loadResources and cleared in onStop once sounds are released; onStart
	 * reloads only when menuController exists and this flag is false.
	 */
	boolean resourcesLoaded = false;

	final void initLoader(){
		gameLoader = new GameLoader(this, this, this);
	}

	//Executa a atualização do progresso na thread de UI
	private synchronized void updateProgress(final Boolean finished) {
		runOnUiThread(new ProgressRunnable(this, finished));
	}

	final void handleBackKey(){
		// Any exception from the loader or from finish() is discarded, so a back press never
		// propagates a failure.
		try{
        	// On the first press this sets started and passes the event to gameLoader; every later
        	// press calls exit(), which finishes the activity.
        	if(!started){
        		started = true;
        		gameLoader.handleBack();
        	} else {
    			exit();
        	}
        } catch(Exception i){}    		
	}
	
	//Inicializa a propaganda
	private void initAdView(){
		// Reuses the view that onResume may already have found, so both paths share one AdView
		// instance.
		if(adView == null){
			adView = (AdView)findViewById(R.id.adView);
		}

		// A new AdHelper is built on each call; onActivityResult and onDestroy both reach it
		// through this field.
		adHelper = new AdHelper (this, adView);
	}

	@Override
	public void showOptionsMenu(){
		// Playback is paused before the menu appears, so sounds do not keep running under it.
		pausePlayback();

		RelativeLayout guideLayout = (RelativeLayout)findViewById(R.id.guia);
		MenuDialog menuDialog = new MenuDialog(this, 1);
		menuDialog.addItem(new MenuItem(0, getResources().getString(R.string.menu_preferences), getResources().getDrawable(R.drawable.ic_preferences)));
		menuDialog.addItem(new MenuItem(1, getResources().getString(R.string.menu_about), getResources().getDrawable(R.drawable.ic_about)));
		menuDialog.addItem(new MenuItem(2, getResources().getString(R.string.menu_rate), getResources().getDrawable(R.drawable.ic_rate)));
		menuDialog.addItem(new MenuItem(3, getResources().getString(R.string.menu_facebook), getResources().getDrawable(R.drawable.ic_facebook)));

		// Items 4 and 5 are added only for users without the ad-free flag, so ids stay fixed while
		// row positions shift: for an ad-free user the exit item, id 6, is the fifth row.
		if(!UserPreferences.isAdFree()){
			menuDialog.addItem(new MenuItem(4, getResources().getString(R.string.menu_more_apps), getResources().getDrawable(R.drawable.ic_more_apps)));
			menuDialog.addItem(new MenuItem(5, getResources().getString(R.string.menu_remove_ads), getResources().getDrawable(R.drawable.ic_remove_ads)));
		}
	
		menuDialog.addItem(new MenuItem(6, getResources().getString(R.string.menu_exit), getResources().getDrawable(R.drawable.ic_exit)));
		menuDialog.setListener(new MenuListener(this));
		menuDialog.show(guideLayout);
	}
	
	@Override
	public void showMenu(final int menu){
		menuController.showMenu(menu);
	}
	
	@Override
	public void onMenuTouch(int lastX, int lastY, int textureID) {
		menuController.handleTouch(lastX, lastY, textureID);
	}
	@Override
	public void stopPlayback(){
		// Unlike pausePlayback, this calls stop() rather than pause() on the sound manager;
		// resumePlayback resumes only the sound manager, never menuController.
		menuController.pause();
		soundManager.stop();
	}

	@Override
	public void selectBackground(int a){
		// Indices below 6, negatives included, go to gameScene's background as a(true) and then
		// a(index). Values 6 to 11 call a(false) and give the main scene an RGB colour; for
		// example, 7 sets (0.2656, 0.5, 0.5976). Anything above 11 only calls a(false) and leaves
		// the scene colour as it was.
		if(a < 6){
			gameScene.getBackground().a(true);
			gameScene.getBackground().a(a);
		} else {
			gameScene.getBackground().a(false);
			switch(a){
				case 6: 	scene.a(new org.anddev.andengine.d.c.a.b(0, 0, 0)); break; // preto
				case 7: 	scene.a(new org.anddev.andengine.d.c.a.b(0.2656f, 0.5f, 0.5976f)); break; // azul
				case 8: 	scene.a(new org.anddev.andengine.d.c.a.b(0.8671f, 0.2851f, 0.2421f)); break; // vermelho
				case 9:		scene.a(new org.anddev.andengine.d.c.a.b(0.4023f, 0.6171f, 0.4179f)); break; // verde
				case 10:	scene.a(new org.anddev.andengine.d.c.a.b(0.8828f, 0.875f, 0.1601f)); break; // amarelo
				case 11:	scene.a(new org.anddev.andengine.d.c.a.b(0.5898f, 0.4257f, 0.7304f)); break; // roxo
			}
		}
	}
	
	@Override
	public void playSound(int x, int y, int texture){
		soundManager.play(x, y, texture);
	}
	
	@Override
	public void pausePlayback(){
		menuController.pause();
		soundManager.pause();
	}
		
	@Override
	public void resumePlayback(){
		soundManager.resume();
	}

	@Override
	public void refreshMenu(){
		menuController.refresh();
	}

	@Override
	public void exit(){
		finish();
    }
	
	@Override
	public org.anddev.andengine.c.a_2 g() {
    	//Pega as dimensões do display
		displayMetrics = new DisplayMetrics();
		// displayMetrics is stored in a field because k() and loadResources() later read its size
		// and density, so this method has to run before them.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
    	// The camera is built from the full display width and height in pixels; its e() and f()
    	// values feed both the engine options and GameScene.
    	this.camera = new org.anddev.andengine.c.a.a_2 (0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);

		final org.anddev.andengine.c.c.a_2 engineOptions = new org.anddev.andengine.c.c.a_2(true, org.anddev.andengine.c.c.b.LANDSCAPE,
				new org.anddev.andengine.c.c.a.c(this.camera.e(), this.camera.f()), this.camera).a(true);

		engineOptions.a(-19);
		
		final org.anddev.andengine.c.a_2 mEngine = new org.anddev.andengine.c.a_2(
				engineOptions);

		// If the check throws the caught exception type, the engine is returned without this extra
		// setup.
		try {
			if (org.anddev.andengine.e.a.a.a.a.a(this)) {
				mEngine.a(new org.anddev.andengine.e.a.a.a.b());
				engineOptions.a().a();
			}
		} catch (final org.anddev.andengine.e.a.a.b.a e) {}

		//Habilita o vibrator
		try{
			// The system service is looked up by the literal name "vibrator"; if that fails,
			// setVibrator is not called and startup continues.
			Globals.setVibrator((Vibrator)getSystemService("vibrator"));
		} catch (Exception ex) {}
		
		return mEngine;
	}

	public void loadResources() {
		// Preferences are loaded from the package-named private SharedPreferences; onResume loads
		// them again each time the activity comes back.
		UserPreferences.load(getSharedPreferences(getPackageName(), MODE_PRIVATE));

		// Cria o banco de texturas
		this.textures = new TextureStore();
		org.anddev.andengine.opengl.c.a.a.b.a("gfx/");
	    
		org.anddev.andengine.opengl.c.a.a.a_2 texturePadrao;
		org.anddev.andengine.opengl.c.a.a.a_2 textureFundo;
		org.anddev.andengine.opengl.c.a.a.a_2 texturePads;
		org.anddev.andengine.opengl.c.a.a.a_2 textureLateral;

		// Each image gets its own x offset in this 1024x128 atlas: the header at 0, the logo at 1,
		// then the five buttons at 577, 658, 739, 820 and 901, each 81 pixels after the one
		// before.
		texturePadrao = new org.anddev.andengine.opengl.c.a.a.a_2 (1024, 128, org.anddev.andengine.opengl.c.f.b);		
		this.textures.setHeader(org.anddev.andengine.opengl.c.a.a.b.a(texturePadrao, this, "cabecalho.png", 0, 0));
		this.textures.setLogo(org.anddev.andengine.opengl.c.a.a.b.a(texturePadrao, this, "logo.png", 1, 0));
		this.textures.setPlayButton(org.anddev.andengine.opengl.c.a.a.b.a(texturePadrao, this, "bt_play.png", 577, 0));
		this.textures.setStopButton(org.anddev.andengine.opengl.c.a.a.b.a(texturePadrao, this, "bt_stop.png", 658, 0));
		this.textures.setRecordInactiveButton(org.anddev.andengine.opengl.c.a.a.b.a(texturePadrao, this, "bt_record_inativo.png", 739, 0));
		this.textures.setRecordActiveButton(org.anddev.andengine.opengl.c.a.a.b.a(texturePadrao, this, "bt_record_ativo.png", 820, 0));
		this.textures.setConfigButton(org.anddev.andengine.opengl.c.a.a.b.a(texturePadrao, this, "bt_config.png", 901, 0));

		textureFundo = new org.anddev.andengine.opengl.c.a.a.a_2 (1024, 1024, org.anddev.andengine.opengl.c.f.b);
		this.textures.setBackground(org.anddev.andengine.opengl.c.a.a.b.a(textureFundo, this, "fundo.jpg", 0, 0, 2, 3));

		// Pads start at x 0 and groups at x 1050, so both images share one 2048-wide atlas.
		texturePads = new org.anddev.andengine.opengl.c.a.a.a_2 (2048, 256, org.anddev.andengine.opengl.c.f.b);
		this.textures.setPads(org.anddev.andengine.opengl.c.a.a.b.a(texturePads, this, "pads.png", 0, 0, 6, 1));
		this.textures.setGroups(org.anddev.andengine.opengl.c.a.a.b.a(texturePads, this, "groups.png", 1050, 0, 3, 2));

		textureLateral = new org.anddev.andengine.opengl.c.a.a.a_2 (512, 512, org.anddev.andengine.opengl.c.f.b);
		this.textures.setSidePanel(org.anddev.andengine.opengl.c.a.a.b.a(textureLateral, this, "lateral.png", 0, 0));
		// Both buttons sit at x 228, with the background button 62 pixels below the stop-loop one.
		this.textures.setStopLoopButton(org.anddev.andengine.opengl.c.a.a.b.a(textureLateral, this, "bt_stop_loop.png", 228, 0));
		this.textures.setBackgroundButton(org.anddev.andengine.opengl.c.a.a.b.a(textureLateral, this, "bt_fundo.png", 228, 62));


		b_3.h().a(texturePadrao, textureFundo, texturePads, textureLateral);

		org.anddev.andengine.a.b.b.a();
		org.anddev.andengine.a.b.b.a("sfx/");
       
       	//Define qual textura fica em qual camada
		gameScene = new GameScene(this.camera.e(), this.camera.f(), displayMetrics.density, textures, this, adHeight, adWidth);
		menuController = new MenuController(gameScene, this, this);
		
		// The flag is set before the splash update is posted and before the ad view is set up.
		resourcesLoaded = true;
		Globals.setMenuController(menuController);

		//Atualiza a tela na thread de UI
		runOnUiThread(new SplashRunnable(this));

		initAdView();
	}

	/**
	 * Must follow loadResources(): gameScene's pad, group and control layers go to the new
	 * SoundManager, and menuController shows menu 1 at the end.
	 */
	public void createScene(){
		this.scene = new b();
		this.scene.c(true);

		showSplash();

		this.soundManager = new SoundManager(this, this.scene, this.gameScene.getPadLayer(), this.gameScene.getGroupLayer(), this.gameScene.getControlLayer(), this, this.getAssets());
		this.menuController.showMenu(1);
	}

	@Override
	public void j() {
		org.anddev.andengine.opengl.c.a.a.b.a("gfx/");
		// The splashRegion taken from this atlas is what k() draws, so this method must run before
		// k().
		this.splashTexture = new org.anddev.andengine.opengl.c.a.a.a_2 (1024, 512, org.anddev.andengine.opengl.c.f.a); //Cria o banco de texturas
    	this.splashRegion = org.anddev.andengine.opengl.c.a.a.b.a(this.splashTexture, this, "splash_screen.jpg", 0, 0);
	    b_3.h().a(splashTexture);
	}

	@Override
	public b k() {
    	this.menuScene = new b();
    	this.menuScene.b(false);
    	// The sprite spans the full display size read in g(), so displayMetrics must already be
    	// set.
    	this.menuScene.c(new org.anddev.andengine.d.e.b(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels, splashRegion));    		

		return menuScene;
	}

	@Override
	public void l() {
		b_3.a(new org.anddev.andengine.c.b.b.b(0.01f, new SplashTask(this)));
		LaunchHelper.onLaunch(this);
	}

	public void showSplash() {
		this.a(new SplashStarter(this));
	}

		
	@Override
	protected int n() {
		return R.layout.main;
	}

	@Override
	protected int o() {
		return R.id.xmllayoutRenderSurfaceView;
	}
	
    @Override protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        try{
        	// The ad helper gets the first chance at the result, and the normal Activity handling
        	// runs only when it returns false. If adHelper is still null, the exception is
        	// discarded and super is not called.
        	if (!adHelper.getActivityResultHandler().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (final Exception ex) {}
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cleanup of the ad view and helper is null-checked, and any exception is discarded after
		// super.onDestroy() has already run.
		try{
			if(adView != null){
				adView.a();
			}
	    	
	    	if(adHelper != null){
	    		adHelper.release();
	    	}
		} catch (Exception ex) {}
	}
	
	//Trata o botão back do android
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent event) {
		boolean result = false;
        // Back is always reported as handled and never reaches super.onKeyDown; all other keys go
        // to the base class.
        if (pKeyCode == KeyEvent.KEYCODE_BACK) {
        	handleBackKey();
        	result = true;
        } else {
        	result =  super.onKeyDown(pKeyCode, event);
        }
        
        return result;
    }
	
	@Override
	protected void onPause() {
		// Everything before super.onPause() sits in one try, so a failure there, including a null
		// menuController before resources load, is discarded and super.onPause() still runs.
		try{
			if(this.adView != null){
				this.adView.b();
			}

			this.menuController.pause();
			
			if(soundManager != null) {
				this.soundManager.pause();
			}
		} catch(Exception ex){}
		
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Pega as preferências do usuário
		UserPreferences.load(getSharedPreferences(getPackageName(), MODE_PRIVATE));	
		
		// The AdView lookup runs only once, and adWidth and adHeight are read from its AdSize at
		// that point; loadResources later passes them to GameScene.
		if(adView == null){
    	    adView = (AdView)findViewById(R.id.adView);
    	    
    	    adWidth = adView.getAdSize().a();
    	    adHeight = adView.getAdSize().b();
    	    mainLayout = (RelativeLayout)findViewById(R.id.geral);
		}

    	// This check runs on every resume, so a change to the ad-free preference shows the next
    	// time the activity resumes.
    	if (UserPreferences.isAdFree()) {
    		adView.setVisibility(AdView.INVISIBLE);
    		adView.setEnabled(false);
    	} else {
    		adView.setVisibility(AdView.VISIBLE);
    		adView.setEnabled(true);

    		// The listener and request are created once; later resumes call c() on the existing
    		// view instead of building a new request.
    		if(adRequest == null){
      	        adView.setAdListener(new AdListener (this));
    			adRequest = new d_2().a();
    			adView.a(adRequest);
    		} else {
    			adView.c();
    		}
    	}

    	//Localiza a barra de progresso
		if(this.loadingBar == null){
	        this.loadingBar = (ProgressBar)findViewById(R.id.loading);			
		}
	}
	
    @Override public void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.n.a().a(this);

		// LoadThread and PreloadThread are started together, and only when an earlier load built
		// menuController and onStop has since cleared resourcesLoaded.
		if(this.menuController != null && resourcesLoaded == false){
			new Thread(new LoadThread(this)).start();
			new Thread(new PreloadThread(this)).start();
		}
    }

    @Override public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.n.a().b(this);
        
		// Sounds are released on stop and the flag cleared, so the next onStart loads them again.
		if(this.menuController != null && resourcesLoaded == true){
			menuController.releaseSounds(); //Libera os sons
			resourcesLoaded = false;
		}
    }
}
