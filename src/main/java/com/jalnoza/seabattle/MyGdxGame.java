package com.jalnoza.seabattle;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.jalnoza.seabattle.interfaces.IAdsResolver;
import com.jalnoza.seabattle.interfaces.IBillingResolver;
import com.jalnoza.seabattle.interfaces.IBluetoothResolver;
import com.jalnoza.seabattle.interfaces.IFirebaseResolver;
import com.jalnoza.seabattle.interfaces.IGameServicesResolver;
import com.jalnoza.seabattle.interfaces.IOnlineMultiplayerResolver;
import com.jalnoza.seabattle.interfaces.IPlatformManager;
import com.jalnoza.seabattle.interfaces.IPlatformResolver;
import com.jalnoza.seabattle.interfaces.IPostDelay;
import com.jalnoza.seabattle.managers.AdsManager;
import com.jalnoza.seabattle.managers.AnalyticsManager;
import com.jalnoza.seabattle.managers.BillingManager;
import com.jalnoza.seabattle.managers.BluetoothManager;
import com.jalnoza.seabattle.managers.GameServicesManager;
import com.jalnoza.seabattle.managers.ScreenManager;
import com.jalnoza.seabattle.resolvers.OnlineMultiplayerResolverSt;
import com.jalnoza.seabattle.scenes.ArrOfSh_P1_Scene;
import com.jalnoza.seabattle.scenes.ArrOfSh_P2_Scene;
import com.jalnoza.seabattle.scenes.Arrangement_of_ships_Scene;
import com.jalnoza.seabattle.scenes.BluetoothScene;
import com.jalnoza.seabattle.scenes.BuyScene;
import com.jalnoza.seabattle.scenes.Buy_P1_bluetooth_Scene;
import com.jalnoza.seabattle.scenes.Buy_P2_bluetooth_Scene;
import com.jalnoza.seabattle.scenes.Buy_Player_1_Scene;
import com.jalnoza.seabattle.scenes.Buy_Player_2_Scene;
import com.jalnoza.seabattle.scenes.FinalScene_P1;
import com.jalnoza.seabattle.scenes.GameOverScene;
import com.jalnoza.seabattle.scenes.MenuScene;
import com.jalnoza.seabattle.scenes.ModeScene;
import com.jalnoza.seabattle.scenes.Online_Mode_Scene;
import com.jalnoza.seabattle.scenes.P1vsP2FinalScene;
import com.jalnoza.seabattle.scenes.PreloaderScene;
import com.jalnoza.seabattle.scenes.Send_objects_P1_Scene;
import com.jalnoza.seabattle.scenes.Send_objects_P2_Scene;
import com.jalnoza.seabattle.scenes.SettingsBuyScene;
import com.jalnoza.seabattle.scenes.SettingsP1vsP2_Scene;
import com.jalnoza.seabattle.scenes.Settings_Scene;
import com.jalnoza.seabattle.scenes.StartMenuScene;
import com.jalnoza.seabattle.scenes.WaitScene1;
import com.jalnoza.seabattle.scenes.WaitScene2;
import com.jalnoza.seabattle.scenes.WinnerScene;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game: holds the platform's resolvers, the shared objects every scene reaches through it, and
 * the current scene. Scenes change behind a page turn (setStartLeaf) or at once (setNewScene).
 */
public class MyGdxGame implements ApplicationListener, IPlatformManager {

	public enum SceneName {
		ArrOfSh_P1_Scene, ArrOfSh_P2_Scene, Arrangement_of_ships_Scene, BluetoothScene, BuyScene,
		Buy_P1_bluetooth_Scene, Buy_P2_bluetooth_Scene, Buy_Player_1_Scene, Buy_Player_2_Scene, EXIT, FinalScene_P1,
		FinalScene_P2, GameOverScene, GameScene, Game_Player1vsPlayer2_Scene, Game_bluetooth_P1_Scene, Game_bluetooth_P2_Scene,
		MenuScene, ModeScene, Online_Mode_Scene, P1vsP2FinalScene, Send_objects_P1_Scene, Send_objects_P2_Scene,
		SettingsBuyScene, SettingsP1vsP2_Scene, Settings_Scene, StartMenuScene, WaitScene1, WaitScene2, WinnerScene
	}

	/**
	 * Told by the Leaf when the page covers the screen.
	 */
	public interface IEndLeaf {
		void endLeafAnimation(SceneName next, int data);
	}

	/** The letterboxed 1024x600 viewport in window pixels; touches are mapped through it. */
	public static int svX, svY, svW, svH;

	public IPlatformResolver platformResolver;
	public IAdsResolver adsResolver;
	public IGameServicesResolver gameServicesResolver;
	public IOnlineMultiplayerResolver onlineMultiplayerResolver = new OnlineMultiplayerResolverSt();
	private IBillingResolver billingResolver;
	private IBluetoothResolver bluetoothResolver;
	private IFirebaseResolver firebaseResolver;

	public AdsManager mAdsManager;
	public BillingManager mBillingManager;
	public BluetoothManager mBluetoothManager;
	private GameServicesManager mGameServicesManager;
	private AnalyticsManager mAnalyticsManager;
	public LabelInvitation mLabelInvitation;
	public HouseAds mHouseAds;

	/** Set once the first page turn into the start menu has ended. */
	public boolean isLoadCompleted;

	private OrthographicCamera camera;
	private SpriteBatch batch;
	private Resources res;
	private Language language;
	private BitmapFont[] fonts;
	private FreeTypeFontGenerator fontGenerator;
	private Data data;
	private Data_P1vsP2 dataP1vsP2;
	private Data_bluetooth dataBluetooth;
	private Leaf leaf;
	private Scene scene;

	private final ArrayList<IPostDelay> delayedTasks = new ArrayList<IPostDelay>();
	private final ArrayList<Float> delayedTimes = new ArrayList<Float>();

	public MyGdxGame(IPlatformResolver platformResolver, IAdsResolver adsResolver, IBillingResolver billingResolver,
					 IBluetoothResolver bluetoothResolver, IGameServicesResolver gameServicesResolver,
					 IFirebaseResolver firebaseResolver) {
		this.platformResolver = platformResolver;
		this.adsResolver = adsResolver;
		this.billingResolver = billingResolver;
		this.bluetoothResolver = bluetoothResolver;
		this.gameServicesResolver = gameServicesResolver;
		this.firebaseResolver = firebaseResolver;
	}

	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, ScreenManager.CAMERA_WIDTH, ScreenManager.CAMERA_HEIGHT);
		ScreenManager.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setViewport();
		batch = new SpriteBatch();

		data = new Data();
		dataP1vsP2 = new Data_P1vsP2();
		dataBluetooth = new Data_bluetooth();
		language = new Language(platformResolver);
		res = new Resources(this);
		createFonts();

		platformResolver.setPlatformManager(this);
		mAdsManager = new AdsManager(this);
		mAdsManager.setAdsResolver(adsResolver);
		mBillingManager = new BillingManager(this);
		mBillingManager.setBillingResolver(billingResolver);
		billingResolver.setBillingManager(mBillingManager);
		mBluetoothManager = new BluetoothManager(this);
		mBluetoothManager.setBluetoothResolver(bluetoothResolver);
		bluetoothResolver.setBluetoothManager(mBluetoothManager);
		mGameServicesManager = new GameServicesManager(this);
		gameServicesResolver.setGameServicesManager(mGameServicesManager);
		onlineMultiplayerResolver.setOnlineMultiplayerManager(mGameServicesManager);
		mAnalyticsManager = new AnalyticsManager(firebaseResolver);
		mHouseAds = new HouseAds();
		// Ads start here once the policy was accepted on an earlier run; otherwise the preloader
		// starts them after the policy popup.
		mAdsManager.initAds(false);

		scene = new PreloaderScene(this);
		scene.create();
		mGameServicesManager.checkInvitation();
	}

	@Override
	public void resize(int width, int height) {
		ScreenManager.resize(width, height);
		setViewport();
	}

	private void setViewport() {
		svX = ScreenManager.svX;
		svY = ScreenManager.svY;
		svW = ScreenManager.svWidth;
		svH = ScreenManager.svHeight;
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		runDelayedTasks(delta);

		Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		ScreenManager.setViewport();

		scene.present(delta);
		playAmbience();

		batch.setProjectionMatrix(camera.combined);
		if (mLabelInvitation != null) {
			batch.begin();
			mLabelInvitation.present(batch, delta, camera);
			batch.end();
		}
		if (leaf != null)
			leaf.draw(batch, delta);
		mAdsManager.update(delta);
	}

	/** The ocean, gulls and horn loops play while the sound is on; Settings stops them when it goes off. */
	private void playAmbience() {
		if (!res.isLoadCompleted || Data._sound != 1)
			return;
		for (Music loop : new Music[]{res.ocean, res.gulls, res.gudoc}) {
			if (!loop.isPlaying()) {
				loop.setLooping(true);
				loop.play();
			}
		}
	}

	@Override
	public void pause() {
		if (scene != null)
			scene.pause();
	}

	@Override
	public void resume() {
		if (scene != null)
			scene.resume();
	}

	@Override
	public void dispose() {
		if (scene != null)
			scene.dispose();
		res.disposeSound();
		disposeFonts();
		batch.dispose();
	}

	/** The page folds over the screen; when it covers it, endLeafAnimation switches the scene. */
	public void setStartLeaf(SceneName next, int data) {
		leaf.setStartLeaf(next, data);
	}

	/** The page unfolds from the new scene; the listener hears when it is done. */
	public void setEndLeaf(IAnimationEndListener listener) {
		leaf.setEndLeaf(listener);
	}

	/** The Leaf's receiver (see createLeaf): the page covers the screen, so the scene changes. */
	public void endLeafAnimation(SceneName next, int data) {
		if (next == SceneName.EXIT) {
			Gdx.app.exit();
			return;
		}
		setNewScene(next, data);
	}

	/** Switches at once, without the page turn. */
	public void setNewScene(SceneName next, int data) {
		Scene newScene = createScene(next);
		if (newScene == null)
			return;
		Scene old = scene;
		scene = newScene;
		if (old != null)
			old.dispose();
		if (mLabelInvitation != null)
			mLabelInvitation.setInputMultiplexer(scene.getMultiplexer());
		scene.create();
	}

	private Scene createScene(SceneName name) {
		switch (name) {
			case ArrOfSh_P1_Scene: return new ArrOfSh_P1_Scene(this);
			case ArrOfSh_P2_Scene: return new ArrOfSh_P2_Scene(this);
			case Arrangement_of_ships_Scene: return new Arrangement_of_ships_Scene(this);
			case BluetoothScene: return new BluetoothScene(this);
			case BuyScene: return new BuyScene(this);
			case Buy_P1_bluetooth_Scene: return new Buy_P1_bluetooth_Scene(this);
			case Buy_P2_bluetooth_Scene: return new Buy_P2_bluetooth_Scene(this);
			case Buy_Player_1_Scene: return new Buy_Player_1_Scene(this);
			case Buy_Player_2_Scene: return new Buy_Player_2_Scene(this);
			case FinalScene_P1: return new FinalScene_P1(this);
			case GameOverScene: return new GameOverScene(this);
			case GameScene: return new GameScene(this);
			case Game_Player1vsPlayer2_Scene: return new Game_Player1vsPlayer2_Scene(this);
			case MenuScene: return new MenuScene(this);
			case ModeScene: return new ModeScene(this);
			case Online_Mode_Scene: return new Online_Mode_Scene(this);
			case P1vsP2FinalScene: return new P1vsP2FinalScene(this);
			case Send_objects_P1_Scene: return new Send_objects_P1_Scene(this);
			case Send_objects_P2_Scene: return new Send_objects_P2_Scene(this);
			case SettingsBuyScene: return new SettingsBuyScene(this);
			case SettingsP1vsP2_Scene: return new SettingsP1vsP2_Scene(this);
			case Settings_Scene: return new Settings_Scene(this);
			case StartMenuScene: return new StartMenuScene(this);
			case WaitScene1: return new WaitScene1(this);
			case WaitScene2: return new WaitScene2(this);
			case WinnerScene: return new WinnerScene(this);
			default: return null;
		}
	}

	/** Called by the preloader once the resources are loaded: the page-turn Leaf. */
	public void createLeaf() {
		leaf = new Leaf(this, this::endLeafAnimation);
		leaf.createLeaf(res.tLeaf_paper, res.texturePerehod_5, res.tLeaf_shadow);
	}

	/** Called by the preloader once the resources are loaded: the popups that live above every scene. */
	public void createPopup() {
		mLabelInvitation = new LabelInvitation(this, null, new IPopup() {
			@Override
			public void onYes() {
				mLabelInvitation.closePopup();
				onlineMultiplayerResolver.acceptInvitation();
			}

			@Override
			public void onNo() {
				mLabelInvitation.closePopup();
			}
		});
	}

	/**
	 * Font 0 for titles, font 1 for all other text, both from fonts/pro.ttf. Glyphs are made when
	 * first drawn, so every script and any typed name show.
	 */
	public void createFonts() {
		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/pro.ttf"));
		fonts = new BitmapFont[]{createFont(46), createFont(34)};
	}

	private BitmapFont createFont(int size) {
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.incremental = true;
		return fontGenerator.generateFont(parameter);
	}

	public void disposeFonts() {
		if (fonts != null)
			for (BitmapFont font : fonts)
				font.dispose();
		if (fontGenerator != null)
			fontGenerator.dispose();
		fonts = null;
		fontGenerator = null;
	}

	/** Runs the task on the render thread after the given seconds. */
	public void runPostDelay(float seconds, IPostDelay task) {
		delayedTasks.add(task);
		delayedTimes.add(seconds);
	}

	private void runDelayedTasks(float delta) {
		for (int i = 0; i < delayedTasks.size(); i++) {
			float left = delayedTimes.get(i) - delta;
			if (left <= 0) {
				IPostDelay task = delayedTasks.remove(i);
				delayedTimes.remove(i);
				i--;
				task.run();
			} else
				delayedTimes.set(i, left);
		}
	}

	@Override
	public void onDynamicLinkComplete(String dynamicLink) {
		mGameServicesManager.onDynamicLinkComplete(dynamicLink);
	}

	@Override
	public void onDynamicLinkDataComplete(HashMap<String, Object> data) {
		mGameServicesManager.onDynamicLinkDataComplete(data);
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void globalMessage(int messageID, String message) {
	}

	@Override
	public void onPause() {
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public Resources getResources() {
		return res;
	}

	public Language getLanguage() {
		return language;
	}

	public BitmapFont getFont(int index) {
		return fonts[index];
	}

	public Leaf getLeaf() {
		return leaf;
	}

	public Data getData() {
		return data;
	}

	public Data_P1vsP2 getData_P1vsP2() {
		return dataP1vsP2;
	}

	public Data_bluetooth getDataBluetooth() {
		return dataBluetooth;
	}

	public BluetoothManager getBluetoothManager() {
		return mBluetoothManager;
	}

	public GameServicesManager getGameServicesManager() {
		return mGameServicesManager;
	}

	public AnalyticsManager getAnalyticsManager() {
		return mAnalyticsManager;
	}
}
