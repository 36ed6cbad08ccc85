/*
 * Builds and runs the mode-selection menu: four text buttons with icons (vs Android, two players,
 * Bluetooth, online), a back button and, when Data.IS_ANDROID is 0, a services button that slides
 * leaderboard and achievement buttons in and out. The constructor sets the per-language layout,
 * builds each button, and routes all input through one InputMultiplexer with the scene itself
 * first. Button listeners set flags on the shared Data objects and call mg.setStartLeaf to change
 * scene. Each frame, present advances the slide animation through update and then draws
 * backgrounds, buttons, icons and the sign-in popup, in that order. Opening the popup takes the
 * buttons out of the multiplexer with deactivateButtons, and every close of it shown here calls
 * activateButtons to put them back.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.data.GoogleData;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class MenuScene extends Scene implements InputProcessor
{
  SpriteBatch batch;

  /**
   * Both flags are set by the matching button handlers; this class never reads them.
   */
  boolean _p1_vs_p2 = false;
  boolean _bluetooth = false;

  /**
   * Holds this scene first and then each button's input processor; libGDX offers each event to
   * them in that order until one returns true.
   */
  InputMultiplexer inputMultiplexer;
  /**
   * Icon drawn beside the vs-Android button, chosen in the constructor from Data.IS_ANDROID.
   */
  private TextureAtlas.AtlasRegion pc;

  /**
   * Current draw scales of the four icons; the button listeners lower them while a button is
   * pressed and restore them on release.
   */
  private float scaleAndroidImg,
    scaleTwoPlayersImg = 0.9f,
    scaleBluetoothImg,
    scaleOnlineImg;

  /**
   * Icon positions, filled per language by setParamForTextButtons.
   */
  private float xAndroid, yAndroid;
  private float xTwoPlayersImg, yTwoPlayersImg;
  private float xBluetoothImg, yBluetoothImg;
  private float xOnlineImg, yOnlineImg;

  /**
   * Label scales and pixel offsets passed to each TextButton constructor, also filled per
   * language.
   */
  private float scaleAndroidLabel,
    scaleTwoPlayersLabel,
    scaleBluetoothLabel,
    scaleOnlineLabel;

  private int deltaXAndrLabel, deltaYAndrLabel;
  private int deltaXTwoPlayersLabel, deltaYTwoPlayersLabel;
  private int deltaXBluetoothLabel, deltaYBluetoothLabel;
  private int deltaXOnlineLabel, deltaYOnlineLabel;

  /**
   * Reused while the four text buttons are built; after the constructor it refers to the last one
   * created, the online button.
   */
  private IButton button;
  private ArrayList<IButton> buttonsList = new ArrayList<IButton>();

  private Button buttonBack;

  private MyGdxGame mg;
  private Data mData;
  private Data_P1vsP2 mData_P1vsP2;
  private Data_bluetooth mData_bluetooth;
  private Resources res;

  /**
   * Old-style buttons (services when created, and back) that are drawn each frame and added to or
   * removed from input as a group.
   */
  private ArrayList<Button> arrButtons;

  public MenuScene(MyGdxGame scene)
  {
    super(scene);
    mg = scene;
    mData = mg.getData();
    mData_P1vsP2 = mg.getData_P1vsP2();
    mData_bluetooth = mg.getData_bluetooth();
    res = mg.getResources();

    // Clears the previous mode choice before any button can set a new one.
    mData.reset_mode();

    batch = new SpriteBatch();

    inputMultiplexer = new InputMultiplexer();
    inputMultiplexer.addProcessor(this);

    // Must run before the TextButtons are built, because their label scales and offsets are read
    // from the fields this call fills.
    setParamForTextButtons();

    // When Data.IS_ANDROID is 0 the desktop texture is used for the vs-Android icon; any other
    // value selects res.winPC_ios.
    if(Data.IS_ANDROID == 0)
      pc = res.textureWinPC;
    else
      pc = res.winPC_ios;

    // The four text buttons share the argument 290 and step down by 85 in the next one (360, 275,
    // 190, 105), in the same order as the icon rows (about 370, 296, 214, 126).
    button = new TextButton(res.vs_android_plate[0],res.vs_android_plate[1], Language.VS_ANDROID, mg.getFont(1),scaleAndroidLabel,deltaXAndrLabel,deltaYAndrLabel,false,res.sButton_0,null,290,360,0,0,0,0,new IButtonListener(){
      @Override
      public void onTouchUp() {
        mData.vs_android = true;
        Data.SHOW_FULL_SCREEN_IN_MENU = false;
        mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
        scaleAndroidImg = 0.75f;
      }

      @Override
      public void onTouchMoved() {
        if(scaleAndroidImg != 0.95f*0.75f)
          scaleAndroidImg = 0.95f*0.75f;
      }

      @Override
      public void onTouchDown() {
        // Pressed scale is 95% of the resting 0.75, giving 0.7125.
        scaleAndroidImg = 0.95f*0.75f;
      }

      @Override
      public void offState() {
        scaleAndroidImg = 0.75f;
      }
    });
    buttonsList.add(button);
    inputMultiplexer.addProcessor(button.getInputAdapter());

    button = new TextButton(res.two_players_plate[0],res.two_players_plate[1], Language.TWO_PLAYERS, mg.getFont(1),scaleTwoPlayersLabel,deltaXTwoPlayersLabel,deltaYTwoPlayersLabel,false,res.sButton_0,null,290,275,0,0,0,0,new IButtonListener(){
      @Override
      public void onTouchUp() {
        mData_P1vsP2.reset_p1_vs_p2();
        _p1_vs_p2 = true;
        mData.player1_vs_player2 = true;
        mData._back_in_menu = false;
        Data.SHOW_FULL_SCREEN_IN_MENU = false;
        mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
        scaleTwoPlayersImg = 0.9f;
      }

      @Override
      public void onTouchMoved() {
        // 0.855 is 95% of the resting 0.9 used by this icon.
        if(scaleTwoPlayersImg != 0.855f)
          scaleTwoPlayersImg = 0.855f;
      }

      @Override
      public void onTouchDown() {
        scaleTwoPlayersImg = 0.855f;
      }

      @Override
      public void offState() {
        scaleTwoPlayersImg = 0.9f;
      }
    });
    buttonsList.add(button);
    inputMultiplexer.addProcessor(button.getInputAdapter());

    button = new TextButton(res.bluetooth_plate[0],res.bluetooth_plate[1],Language.BLUETOOTH_BATTLE, mg.getFont(1),scaleBluetoothLabel,deltaXBluetoothLabel,deltaYBluetoothLabel,false,res.sButton_0,null,290,190,0,0,0,0,new IButtonListener(){
      @Override
      public void onTouchUp() {
        if(mg.bluetoothResolver.supportBluetooth())
        {
          mData.inGame = false;
          _bluetooth = true;
          mData._next = false;
          mData._bluetoothBattle = true;
          mData._back_in_menu = false;
          // Bluetooth data is initialised here, after the mode flags on mData are set and before
          // the scene switch.
          mData_bluetooth.Initialize_Data();
          mData.battle_bluetooth = true;
          mg.setStartLeaf(MyGdxGame.SceneName.BluetoothScene,0);
          scaleBluetoothImg = 1;
        }
        else
          mg.platformResolver.showToast("Your device does not support Bluetooth");
        scaleBluetoothImg = 1;
      }

      @Override
      public void onTouchMoved() {
        if(scaleBluetoothImg != 0.95f*1f)
          scaleBluetoothImg = 0.95f*1f;
      }

      @Override
      public void onTouchDown() {
        scaleBluetoothImg = 0.95f*1f;
      }

      @Override
      public void offState() {
        scaleBluetoothImg = 1f;
      }
    });
    buttonsList.add(button);
    inputMultiplexer.addProcessor(button.getInputAdapter());

    // The -3 argument differs from the other three buttons, which pass 0 in that place.
    button = new TextButton(res.vs_android_plate[0],res.vs_android_plate[1], Language.ONLINE_BATTLE, mg.getFont(1),scaleOnlineLabel,deltaXOnlineLabel,deltaYOnlineLabel,false,res.sButton_0,null,290,105,0,0,-3,0,new IButtonListener() {
      @Override
      public void onTouchUp() {
        if(mg.platformResolver.getNetworkState(true)) {
          if (!GoogleData.isSigned) {
            deactivateButtons();
            google_popup.openPopup();
          } else {
            mData._onlineBattle = true;
            mData.battle_online = true;
            Data.SHOW_FULL_SCREEN_IN_MENU = false;
            mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
          }
        }

        scaleOnlineImg = 1f;
      }

      @Override
      public void onTouchMoved() {
        if (scaleOnlineImg != 0.95f*1f)
          scaleOnlineImg = 0.95f*1f;
      }

      @Override
      public void onTouchDown() {
        scaleOnlineImg = 0.95f*1f;
      }

      @Override
      public void offState() {
        scaleOnlineImg = 1f;
      }
    });
    buttonsList.add(button);
    inputMultiplexer.addProcessor(button.getInputAdapter());


    // Leaderboard and achievement buttons start at their hidden, right-hand positions; the X_ and
    // y fields are already set here because Java runs field initializers before the constructor
    // body, even though they are declared at the end of the class.
    xLeader = X_LEADER_START;
    xAchieves = X_ACHIEVES_START;

    arrButtons = new ArrayList<Button>();

    // The three service buttons exist only when Data.IS_ANDROID is 0; update, present,
    // activateButtons and deactivateButtons check the same condition before touching buttonLeader
    // or buttonAchieves.
    if(Data.IS_ANDROID == 0)
    {
      buttonServices = new Button(res.tservices[0],res.tservices[1], res.sButton_0,null, 925,500,0,0,0,0, new IButtonOld() {
        @Override
        public void onTouchUp() {
          if (!GoogleData.isSigned&&isLeft()) {
            moveRightServiceButtons();
          } else {
            if(mg.platformResolver.getNetworkState(true))
            {
              if (!GoogleData.isSigned) {
                deactivateButtons();
                google_popup.openPopup();
              }
              else {
                if (!checkOrMoveButtons()) {
                  if (isLeft())
                    moveRightServiceButtons();
                  else
                    moveLeftServiceButtons();
                }
              }
            }
          }
        }

        @Override
        public void onTouchMoved() {

        }

        @Override
        public void onTouchDown() {

        }
      });
      arrButtons.add(buttonServices);
      // Only the services button gets input now; leaderboard and achievement buttons are added to
      // the multiplexer only after they finish sliding out.
      inputMultiplexer.addProcessor(buttonServices);

      // Offsets 0,-10 and -10,-10 are passed to the two sliding buttons; X_ACHIEVES_START is 3
      // more than X_LEADER_START, so they start stacked at the right edge.
      buttonLeader = new Button(res.tleader[0],res.tleader[1], res.sButton_0,null, X_LEADER_START, yLeader,0,-10,0,0, new IButtonOld() {
        @Override
        public void onTouchUp() {
          if (!GoogleData.isSigned) {
            deactivateButtons();
            google_popup.openPopup();
          } else
          mg.googleResolver.showLeaderboards();
        }

        @Override
        public void onTouchMoved() {

        }

        @Override
        public void onTouchDown() {

        }
      });
      buttonAchieves = new Button(res.tAchievements[0],res.tAchievements[1], res.sButton_0,null, X_ACHIEVES_START, yAchieves,-10,-10,0,0, new IButtonOld() {
        @Override
        public void onTouchUp() {
          if (!GoogleData.isSigned) {
            deactivateButtons();
            google_popup.openPopup();
          } else
          mg.googleResolver.showAchievements();
        }

        @Override
        public void onTouchMoved() {

        }

        @Override
        public void onTouchDown() {

        }
      });
    }
    // The back button returns to the start menu, clearing _posleLOGO first, and does the same as
    // the Back key when no popup is open.
    buttonBack = new Button(res.textureBack[0],res.textureBack[1], res.sButton_0,null, 5,520,0,0,0,0, new IButtonOld() {
      @Override
      public void onTouchUp() {
        mData._posleLOGO = false;
        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
      }

      @Override
      public void onTouchMoved() {

      }

      @Override
      public void onTouchDown() {

      }
    });
    arrButtons.add(buttonBack);
    inputMultiplexer.addProcessor(buttonBack);

    // Both popup answers close the popup and reactivate the buttons before anything else; Yes then
    // starts sign-in.
    google_popup = new Google_popup(mg, inputMultiplexer, new IPopup() {

      @Override
      public void onYes() {
        google_popup.closePopup();
        activateButtons();
        mg.googleResolver.signIn();
      }

      @Override
      public void onNo() {
        google_popup.closePopup();
        activateButtons();
      }
    });

    // Installs this scene's multiplexer as the global input target, replacing whatever the
    // previous scene set.
    Gdx.input.setInputProcessor(inputMultiplexer);
    // Catches the Back key so it reaches keyDown instead of being handled by the platform.
    Gdx.input.setCatchBackKey(true);

    // Entering the menu resets the Bluetooth score, stops Bluetooth and hides the banner ad,
    // whichever scene came before.
    mData_bluetooth.setStartScore();
    mg.bluetoothResolver.stopBluetooth();
    mg.adsResolver.setVisibleAd(false);

    // The fullscreen ad alternates with the flag. With it true the ad is shown and the flag stays
    // true; choosing vs Android, two players or online sets it false; the next menu construction
    // then skips the ad and sets it true again.
    if(Data.SHOW_FULL_SCREEN_IN_MENU) {
      mg.adsResolver.showFullscreenAd();
      Data.IS_LOADED_FULLSCREEN = false;
    }
    else
      Data.SHOW_FULL_SCREEN_IN_MENU = true;

    // Replaces the multiplayer listener with one whose signed callback does nothing, so no earlier
    // scene's listener stays attached.
    mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
      @Override
      public void signed() {

      }
    });
  }

  @Override
  public void update(float delta) {
    // The slide only runs where the service buttons exist; elsewhere buttonLeader is null.
    if(Data.IS_ANDROID == 0)
    {
      moveLeftServicesButtonsUpdate(delta);
      moveRightServicesButtonsUpdate(delta);
    }
  }

  /**
   * Moves each sliding button left by speed times delta and clamps it exactly to its finish x.
   * Leader covers 925 to 833 at 400 px/s and achievements 928 to 740 at 800 px/s, both about 0.23
   * s. At delta 0.0167 leader moves about 6.7 px per frame. On arrival the button is added to the
   * multiplexer, so it accepts taps only once fully shown.
   */
  private void moveLeftServicesButtonsUpdate(float delta) {
    if(moveLeftLeader)
    {
      xLeader -= 400*delta;
      if(xLeader < X_LEADER_FINISH)
      {
        xLeader = X_LEADER_FINISH;
        moveLeftLeader = false;
        inputMultiplexer.addProcessor(buttonLeader);
      }
      buttonLeader.setPosition(xLeader,yLeader);
    }
    if(moveLeftAchieves)
    {
      xAchieves -= 800*delta;
      if(xAchieves < X_ACHIEVES_FINISH)
      {
        xAchieves = X_ACHIEVES_FINISH;
        moveLeftAchieves = false;
        inputMultiplexer.addProcessor(buttonAchieves);
      }
      buttonAchieves.setPosition(xAchieves,yAchieves);
    }
  }

  /**
   * Mirror of the left slide: moves back to the start x, clamps there, and removes the button from
   * input on arrival, so it still accepts taps while sliding back.
   */
  private void moveRightServicesButtonsUpdate(float delta) {
    if(moveRightLeader)
    {
      xLeader += 400*delta;
      if(xLeader > X_LEADER_START)
      {
        xLeader = X_LEADER_START;
        moveRightLeader = false;
        inputMultiplexer.removeProcessor(buttonLeader);
      }
      buttonLeader.setPosition(xLeader,yLeader);
    }
    if(moveRightAchieves)
    {
      xAchieves += 800*delta;
      if(xAchieves > X_ACHIEVES_START)
      {
        xAchieves = X_ACHIEVES_START;
        moveRightAchieves = false;
        inputMultiplexer.removeProcessor(buttonAchieves);
      }
      buttonAchieves.setPosition(xAchieves,yAchieves);
    }
  }

  private void moveLeftServiceButtons() {
    moveLeftAchieves = true;
    moveLeftLeader = true;
  }
  private void moveRightServiceButtons() {
    moveRightAchieves = true;
    moveRightLeader = true;
  }
  /**
   * True while any of the four slide flags is set; the services handler uses it to ignore toggles
   * mid-animation, and present uses it to keep drawing the buttons while they move.
   */
  private boolean checkOrMoveButtons() {
    return moveLeftAchieves||moveLeftLeader||moveRightAchieves||moveRightLeader;
  }
  /**
   * Exact float comparison works because the left slide clamps both x values to the finish
   * constants on arrival.
   */
  private boolean isLeft() {
    return xAchieves == X_ACHIEVES_FINISH && xLeader == X_LEADER_FINISH;
  }

  float x_I=697,y_I=830;
  @Override
  public void present(float delta) {
    // Runs the slide step before drawing so the buttons are drawn at this frame's positions.
    update(delta);

    batch.setProjectionMatrix(mg.getCamera().combined);
    batch.begin();
    // Atlas regions drawn at their packing offsets so trimmed whitespace keeps the original
    // layout.
    batch.draw(res.textureBumaga, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX+0, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY+0);
    batch.draw(res.textureStartMenuFon, ((TextureAtlas.AtlasRegion) res.textureStartMenuFon).offsetX+0, ((TextureAtlas.AtlasRegion) res.textureStartMenuFon).offsetY+0);
    // The sliding buttons are drawn only when shown or moving, and before the other buttons, so
    // the services button is drawn over them as they tuck away.
    if(Data.IS_ANDROID == 0)
    {
      if(isLeft()||checkOrMoveButtons())
      {
        buttonAchieves.present(batch,delta);
        buttonLeader.present(batch,delta);
      }
    }
    int i;
    for(i=0;i<arrButtons.size();i++)
      arrButtons.get(i).present(batch,delta);
    for(i=0;i<buttonsList.size();i++)
      buttonsList.get(i).present(batch,delta,mg.getCamera());

    // Icons are drawn after the buttons so they sit on top of the plates.
    draw(batch,pc, xAndroid, yAndroid, scaleAndroidImg);
    draw(batch,res.two_players, xTwoPlayersImg, yTwoPlayersImg, scaleTwoPlayersImg);
    draw(batch,res.bluetooth, xBluetoothImg, yBluetoothImg, scaleBluetoothImg);
    draw(batch,res.online, xOnlineImg, yOnlineImg,scaleOnlineImg);

    // While the popup is open a dimming layer, stretched to 1024 by 600, is drawn before the popup
    // so it covers the menu but not the popup.
    if(google_popup.isPopup) batch.draw(res.tBlack_back,((TextureAtlas.AtlasRegion) res.tBlack_back).offsetX+0,((TextureAtlas.AtlasRegion) res.tBlack_back).offsetY+0, res.tBlack_back.getRegionWidth()/2, res.tBlack_back.getRegionHeight()/2, 1024, 600, 1, 1,0);
    google_popup.present(batch,delta,mg.getCamera());
    batch.end();
  }

  /**
   * Scales around the texture's left edge at half its height, so a pressed icon shrinks toward its
   * left middle instead of its corner.
   */
  private void draw(SpriteBatch batch, TextureAtlas.AtlasRegion texture, float x, float y,float scale) {
    batch.draw(texture, texture.offsetX + x, texture.offsetY + y,0, texture.getRegionHeight()/2, texture.getRegionWidth(), texture.getRegionHeight(), scale, scale,0);
  }

  /**
   * Re-registers every button after the popup closes. Leaderboard and achievements are added only
   * when fully slid out, matching the rule in moveLeftServicesButtonsUpdate.
   */
  public void activateButtons()
  {
    int i;
    for(i=0;i<arrButtons.size();i++)
      inputMultiplexer.addProcessor(arrButtons.get(i));
    for(i=0;i<buttonsList.size();i++)
      inputMultiplexer.addProcessor(buttonsList.get(i).getInputAdapter());
    if(isLeft() && Data.IS_ANDROID == 0)
    {
      inputMultiplexer.addProcessor(buttonAchieves);
      inputMultiplexer.addProcessor(buttonLeader);
    }
  }

  /**
   * Removes every button from the multiplexer so taps reach only the processors still in it while
   * the popup is open; must be paired with activateButtons.
   */
  public void deactivateButtons()
  {
    int i;
    for(i=0;i<arrButtons.size();i++)
      inputMultiplexer.removeProcessor(arrButtons.get(i));
    for(i=0;i<buttonsList.size();i++)
      inputMultiplexer.removeProcessor(buttonsList.get(i).getInputAdapter());
    if(isLeft() && Data.IS_ANDROID == 0)
    {
      inputMultiplexer.removeProcessor(buttonAchieves);
      inputMultiplexer.removeProcessor(buttonLeader);
    }
  }

  @Override
  public void pause() {

  }

  @Override
  public void resume() {

  }

  @Override
  public void dispose(){
    res.sRocket.stop();
    batch.dispose();
  }

  @Override
  public boolean touchDown (int x1, int y1, int pointer, int button) {
    // Returning false lets touches continue to the button processors placed after this scene in
    // the multiplexer.
    return false;
  }


  @Override
  public boolean touchUp (int x, int y, int pointer, int button) {

    if(google_popup.isPopup)
    {
    }

    return false;
  }

  @Override
  public boolean keyDown(int keycode) {
    // Back (and Q on desktop) closes the popup or returns to the start menu
    if(keycode == Input.Keys.BACK)
    {
      // With the popup open, Back closes it and restores input, like the No answer, instead of
      // leaving the menu.
      if(google_popup.isPopup)
      {
        google_popup.closePopup();
        activateButtons();
      }
      else {
        mData._posleLOGO = false;
        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
      }
    }

    if(keycode == Input.Keys.Q)
    {
      if(google_popup.isPopup)
      {
        google_popup.closePopup();
        activateButtons();
      }
      else {
        mData._posleLOGO = false;
        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
      }
    }

    // False passes the key on to any processor after this scene in the multiplexer.
    return false;
  }

  @Override
  public boolean keyUp(int keycode) {
    return false;
  }

  @Override
  public boolean keyTyped(char character) {

    return false;
  }

  @Override
  public boolean touchDragged(int x, int y, int pointer) {

    return false;
  }

  @Override
  public boolean scrolled(int amount) {

    return false;
  }

  @Override
  public boolean mouseMoved(int x, int y) {

    return false;
  }

  @Override
  public void create() {
    // Registers an end listener with an empty body, so nothing extra runs when mg reports the end.
    mg.setEndLeaf(new IAnimationEndListener(){
      @Override
      public void OnEndAnimation() {
      }
    });
  }

  @Override
  public InputMultiplexer getMultiplexer() {
    // The same multiplexer that the constructor installed with Gdx.input.setInputProcessor.
    return inputMultiplexer;
  }

  @Override
  public void restoreCompleted() {

  }

  //params
  private void setParamForTextButtons() {
    // Picks layout values by scene.getLanguage().language; only the vs-Android icon x varies
    // across all cases, for example 584 for EN and 636 for RU. For a language not listed, nothing
    // is assigned, so label scales, offsets, icon positions and most icon scales stay at zero,
    // while scaleTwoPlayersImg keeps its initial 0.9.
    switch (scene.getLanguage().language)
    {
      case EN:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -30;
        deltaYAndrLabel = 6;
        xAndroid = 584;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 625;
        yTwoPlayersImg = 296;
        deltaXTwoPlayersLabel = -27;
        deltaYTwoPlayersLabel = 6;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 691;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -19;
        deltaYBluetoothLabel = 7;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 628;
        yOnlineImg = 126;
        deltaXOnlineLabel = -27;
        deltaYOnlineLabel = 6;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case RU:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 636;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 608;
        yTwoPlayersImg = 296;
        deltaXTwoPlayersLabel = -27;
        deltaYTwoPlayersLabel = 6;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 661;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -19;
        deltaYBluetoothLabel = 7;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 616;
        yOnlineImg = 126;
        deltaXOnlineLabel = -27;
        deltaYOnlineLabel = 6;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case DE:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 635;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 625;
        yTwoPlayersImg = 296;
        deltaXTwoPlayersLabel = -27;
        deltaYTwoPlayersLabel = 6;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 647;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -19;
        deltaYBluetoothLabel = 7;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 640;
        yOnlineImg = 126;
        deltaXOnlineLabel = -27;
        deltaYOnlineLabel = 6;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case IT:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 664;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 633;
        yTwoPlayersImg = 296;
        deltaXTwoPlayersLabel = -27;
        deltaYTwoPlayersLabel = 6;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 679;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -19;
        deltaYBluetoothLabel = 7;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 663;
        yOnlineImg = 126;
        deltaXOnlineLabel = -27;
        deltaYOnlineLabel = 6;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case FR:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 644;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 634;
        yTwoPlayersImg = 296;
        deltaXTwoPlayersLabel = -27;
        deltaYTwoPlayersLabel = 6;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 653;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -19;
        deltaYBluetoothLabel = 7;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 661;
        yOnlineImg = 126;
        deltaXOnlineLabel = -27;
        deltaYOnlineLabel = 6;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case ES:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 653;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 640;
        yTwoPlayersImg = 296;
        deltaXTwoPlayersLabel = -27;
        deltaYTwoPlayersLabel = 6;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 632;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -25;
        deltaYBluetoothLabel = 7;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 663;
        yOnlineImg = 126;
        deltaXOnlineLabel = -30;
        deltaYOnlineLabel = 6;
        scaleOnlineLabel = 1.0f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case PT:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 653;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 642;
        yTwoPlayersImg = 296;
        deltaXTwoPlayersLabel = -27;
        deltaYTwoPlayersLabel = 6;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 620;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -25;
        deltaYBluetoothLabel = 7;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 665;
        yOnlineImg = 126;
        deltaXOnlineLabel = -30;
        deltaYOnlineLabel = 6;
        scaleOnlineLabel = 1.0f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case JA:
      {
        // JA uses a smaller vs-Android label scale, 0.85 against 1.1 elsewhere, and moves the
        // two-player label 10 px further left.
        scaleAndroidLabel = 0.85f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 583;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 539;
        yTwoPlayersImg = 297;
        deltaXTwoPlayersLabel = -37;
        deltaYTwoPlayersLabel = 5;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 640;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -25;
        deltaYBluetoothLabel = 7;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 646;
        yOnlineImg = 126;
        deltaXOnlineLabel = -30;
        deltaYOnlineLabel = 6;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case KO:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 5;
        xAndroid = 597;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 579;
        yTwoPlayersImg = 297;
        deltaXTwoPlayersLabel = -37;
        deltaYTwoPlayersLabel = 5;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 676;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -25;
        deltaYBluetoothLabel = 6;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 595;
        yOnlineImg = 126;
        deltaXOnlineLabel = -30;
        deltaYOnlineLabel = 5;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case ZH_TW:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 610;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 559;
        yTwoPlayersImg = 297;
        deltaXTwoPlayersLabel = -37;
        deltaYTwoPlayersLabel = 5;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 574;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -25;
        deltaYBluetoothLabel = 6;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 567;
        yOnlineImg = 126;
        deltaXOnlineLabel = -30;
        deltaYOnlineLabel = 5;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      case ZH_CN:
      {
        scaleAndroidLabel = 1.1f;
        deltaXAndrLabel = -26;
        deltaYAndrLabel = 6;
        xAndroid = 610;
        yAndroid = 370;
        scaleAndroidImg = 0.75f;
        xTwoPlayersImg = 559;
        yTwoPlayersImg = 297;
        deltaXTwoPlayersLabel = -37;
        deltaYTwoPlayersLabel = 5;
        scaleTwoPlayersLabel = 1.1f;
        scaleTwoPlayersImg = 0.9f;
        xBluetoothImg = 574;
        yBluetoothImg = 214;
        deltaXBluetoothLabel = -25;
        deltaYBluetoothLabel = 6;
        scaleBluetoothLabel = 1.1f;
        scaleBluetoothImg = 1.0f;
        xOnlineImg = 567;
        yOnlineImg = 126;
        deltaXOnlineLabel = -30;
        deltaYOnlineLabel = 5;
        scaleOnlineLabel = 1.1f;
        scaleOnlineImg = 1.0f;
        break;
      }
      default:
        break;
    }
  }
  //params

  //service buttons
  private float X_ACHIEVES_START = 928;
  /**
   * Slide endpoints for the sliding buttons, with X_ACHIEVES_START above: start is the hidden
   * right position and finish the shown one. isLeft compares against the finish values exactly.
   */
  private float X_ACHIEVES_FINISH = 740;
  private float X_LEADER_START = 925;
  private float X_LEADER_FINISH = 833;
  private float yAchieves = 500;
  private float yLeader = 500;
  private float xAchieves,xLeader;
  private Button buttonServices,buttonLeader,buttonAchieves;
  /**
   * Slide flags: a left flag is set by moveLeftServiceButtons and cleared on arrival in the
   * per-frame update; the right flags work the same way.
   */
  private boolean moveLeftLeader,moveLeftAchieves;
  private boolean moveRightLeader,moveRightAchieves;
  //service buttons

  //popup
  Google_popup google_popup;
  boolean _one = true;
  //popup
}
