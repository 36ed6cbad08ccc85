package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.TextButton;
import com.jalnoza.seabattle.enums.AnalyticsEvent;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Added first to inputMultiplexer, so it sees each touch before the buttons; every callback
 * returns false, so the buttons still receive the same events.
 */
public class ArrOfSh_P2_Scene extends Scene implements InputProcessor {
   private Resources res;
   private MyGdxGame mg;
   private Data mData;
   private Data_P1vsP2 mData_P1vsP2;
   private Data_bluetooth mData_bluetooth;
   SpriteBatch batch;
   /**
    * Lower-left drawing position of each ship, at the same index as shipListPlayer; inBattle
    * copies both lists out.
    */
   public ArrayList<Float> xTexturesShipPlayer, yTexturesShipPlayer;
   /**
    * Dock slot of each ship by index, filled once by Add_to_Lists. A ship dropped off the grid
    * returns here, so index i must hold the same ship size in startPositionsShips, the auto
    * placement and any saved layout.
    */
   private ArrayList<Float> xStartPosition, yStartPosition;
   /**
    * shipListPlayer holds the ship rectangles; aroundListPlayer holds the halo at the same index,
    * which is the ship moved 43 left and down and grown by 86 in each dimension. Example: a 172 by
    * 43 ship at (559, 416) has a 258 by 129 halo at (516, 373).
    */
   public ArrayList<Rectangle> shipListPlayer, aroundListPlayer;
   /**
    * Halos that block placement: the halo of every ship except the one being moved or turned,
    * which is taken out during the move and added back on the drop. During auto placement it
    * briefly holds grid cells instead.
    */
   private ArrayList<Rectangle> aroundListCheckPlayer;
   InputMultiplexer inputMultiplexer;
   /**
    * Image buttons (Turn, and Back in networked play), kept so they can be removed from and
    * re-added to the multiplexer during a drag.
    */
   private ArrayList<Button> arrButtons;
   /**
    * Text buttons AUTO and NEXT, kept for the same activate and deactivate passes.
    */
   private ArrayList<IButton> arrButtonsText = new ArrayList<>();
   private IButton button;
   private Button buttonTurn, buttonBack;
   /**
    * shipPlayer is the last grabbed ship and is the same object as its entry in shipListPlayer, so
    * setting it moves that entry. shipCheck is the grid-snapped candidate found during a drag.
    * shipCheckPovorot is the rotated candidate tested by Turn. aroundDell is the halo taken out of
    * the blocking list.
    */
   private Rectangle shipPlayer, PlayerField, cellPlayer, aroundPlayer, aroundDell, shipCheck, shipCheckPovorot;
   private float xTextureShipPlayer, yTextureShipPlayer;
   private float x_shipPlayer, y_shipPlayer, x_cellPlayer, y_cellPlayer;
   /**
    * Finger position in virtual screen coordinates, with y growing upward.
    */
   private float x_finger = 0, y_finger = 0;
   private boolean _finger_touches_the_ship = false;
   /**
    * Set by verifyTheLocation when the snapped ship lies wholly on the grid but touches a blocked
    * cell; present then draws red cells.
    */
   private boolean _display_cell_false = false;
   private boolean _povorot = false;
   /**
    * True once a ship has been grabbed; the Turn button does nothing until then, and auto
    * placement clears it.
    */
   private boolean _povorotButton = false;
   public boolean _start;
   /**
    * Result of SetStartPosition: true sends a dropped ship back to its dock slot, false sends it
    * back to where it was grabbed.
    */
   private boolean _startPosition = false;
   /**
    * Set by ContainsPlayerFildShip when the last grabbed ship lies inside the field, which Turn
    * requires.
    */
   private boolean _turn = false;
   /**
    * Count of grid cells found under the dragged ship's snap point this frame. verifyTheLocation
    * resets it to zero when the spot is illegal, so a value above zero means a legal snap at
    * shipCheck.
    */
   int cellsUnderShip = 0;
   /**
    * A failed turn sets this and zeroes timeCounter. update adds each frame's delta and stops once
    * the total passes one second, and present shows the rejected rotation in red while it runs.
    */
   private boolean _startTime = false;
   float timeCounter = 0;
   /**
    * decks is the cell count of the grabbed ship, set in update. decksCheck is the cell count of
    * the rotated candidate and chooses how many red cells present draws after a failed turn.
    */
   private int decks, decksCheck;
   private Label textPlayer;
   private Label.LabelStyle style;
   private ArrayList<Rectangle> cellsPlayer;
   /**
    * Where the grabbed ship was picked up; used when a drop lands wholly on the grid but in a
    * blocked spot.
    */
   private float x_ship_around, y_ship_around, x_start_position, y_start_position;
   TextureRegion tr_BS_FON;
   /**
    * Vertical label offsets and label scales for the AUTO and NEXT buttons, set per language
    * before those buttons are built.
    */
   private int deltaYAutoLabel, deltaYNextLabel;
   private float scaleAutoLabel, scaleNextLabel;
   boolean _back = false, _next = false;
   /**
    * _finger_touch is true while a finger is down. _contains is true while a ship is held, so the
    * grab search in update repeats each frame until a ship is found under the finger.
    */
   private boolean _finger_touch = false, _contains = false;
   /**
    * Size of the grabbed ship, used to center it under the finger.
    */
   private float width, height, width_around, height_around, width_ship, height_ship;
   /**
    * Makes deactivateButtons run only on the first drag frame; touchUp sets it back.
    */
   private boolean once = true;
   /**
    * Pointer id of the first touch made while no drag was pending; it is reset to -1 only when a
    * ship is dropped, and only that pointer's release drops the ship.
    */
   private int fingerID = -1;
   /**
    * Index of the grabbed ship in every parallel list; Turn uses it after the drop too.
    */
   int draggedShipIndex;

   /**
    * The grid is built before the ships. startPositionsShips reads mData.back_after_buyScene, and
    * the flag is cleared right after, so a later construction starts from the dock unless the flag
    * is raised again.
    */
   public ArrOfSh_P2_Scene(MyGdxGame mg) {
      super(mg);
      this.mg = mg;
      mData = this.mg.getData();
      mData_P1vsP2 = this.mg.getData_P1vsP2();
      mData_bluetooth = this.mg.getDataBluetooth();
      res = this.mg.getResources();
      // Takes the left half of the game background region as its own region; present draws only
      // that half.
      tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth() / 2, res.textureGameSceneFon.getRegionHeight());
      batch = new SpriteBatch();
      // The batch uses the game camera, so every coordinate below is in the 1024 by 600 virtual
      // space.
      batch.setProjectionMatrix(this.mg.getCamera().combined);
      creationOfPlayingField();
      startPositionsShips();
      mData.back_after_buyScene = false;

      // Points input at this scene for now; it is replaced by the multiplexer once all buttons are
      // registered.
      Gdx.input.setInputProcessor(this);
      inputMultiplexer = new InputMultiplexer();
      inputMultiplexer.addProcessor(this);
      arrButtons = new ArrayList<>();
      mData.inGame = false;

      // Must run before the text buttons are created, since they read the label scale and offset
      // set here.
      setParamForTextButtons();
      // Dark blue label style (red 0, green 4, blue 152 out of 255) for the player caption.
      style = new Label.LabelStyle(this.mg.getFont(0), new Color(0f / 255f, 4f / 255f, 152f / 255f, 1));
      createText();

      // AUTO button at (582, 22); placing all ships at random replaces the current layout.
      arrButtonsText.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.AUTO, this.mg.getFont(1),
            scaleAutoLabel, 0, deltaYAutoLabel, false, res.sButton_0, null,
            582, 22, 0, 0, 0, 0,
            new IButtonListener() {
               @Override
               public void onTouchUp() {
                  Arrangement_of_ships_Player_Auto();
                  // Disables Turn, because shipPlayer now points at the last auto-placed ship
                  // while draggedShipIndex still holds the earlier grab.
                  _povorotButton = false;
               }

               @Override
               public void onTouchDown() {
               }

               @Override
               public void onTouchMoved() {
               }

               @Override
               public void offState() {
               }
            }));
      // The text button gets input through its adapter; it is registered after the scene, so the
      // scene sees each touch first.
      inputMultiplexer.addProcessor(button.getInputAdapter());

      // NEXT button at (804, 22); it only leaves the scene when all ten ships are on the field.
      arrButtonsText.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.NEXT, this.mg.getFont(1),
            scaleNextLabel, 0, deltaYNextLabel, false, res.sButton_0, null,
            804, 22, 0, 0, 0, 0,
            new IButtonListener() {
               @Override
               public void onTouchUp() {
                  inBattle();
               }

               @Override
               public void onTouchDown() {
               }

               @Override
               public void onTouchMoved() {
               }

               @Override
               public void offState() {
               }
            }));
      inputMultiplexer.addProcessor(button.getInputAdapter());

      // Turn button at (480, 20), left of the text buttons.
      buttonTurn = new Button(res.textureTurnButton[0], res.textureTurnButton[1], res.sButton_0, null, 480, 20, 0, 0, 0, 0, new IButtonOld() {
         @Override
         public void onTouchUp() {
            // Turn acts only on a ship that has been grabbed and lies wholly inside the field;
            // _turn is cleared after each turn, so the next press checks the field again.
            if (_povorotButton) {
               ContainsPlayerFildShip();
               if (_turn) {
                  Turn();
                  _turn = false;
               }
            }
         }

         @Override
         public void onTouchDown() {
         }

         @Override
         public void onTouchMoved() {
         }

      });
      arrButtons.add(buttonTurn);
      inputMultiplexer.addProcessor(buttonTurn);

      // The Back button exists only in Bluetooth or online play.
      if (mData._bluetoothBattle|| mData._onlineBattle) {
         buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
               // Sends the code 5 to the opponent on whichever channel is active; online play also
               // leaves the room.
               if (mData._bluetoothBattle)
                  sendBluetooth("5");
               if (mData._onlineBattle) {
                  sendGoogle("5");
                  ArrOfSh_P2_Scene.this.mg.onlineMultiplayerResolver.leaveGame();
               }
               // Copies the coin count into score_P1 before the scene changes.
               mData.score_P1 = mData._coins;
               // Bluetooth play returns to the start menu, online play to the online mode scene.
               if (mData._bluetoothBattle)
                  ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
               if (mData._onlineBattle)
                  ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }
         });
         arrButtons.add(buttonBack);
         inputMultiplexer.addProcessor(buttonBack);
      }

      // From here on, input goes through the multiplexer: the scene first, then the text buttons,
      // then Turn and Back.
      Gdx.input.setInputProcessor(inputMultiplexer);

      // If a return to the menu was already flagged, the scene leaves right away. An online quick
      // game goes to the final scene with both win flags cleared, other online games to the online
      // mode scene, and everything else to the start menu.
      if (mData.backInMenu) {
         if (mData._onlineBattle) {
            if (mData_bluetooth.quick_game) {
               mData_bluetooth.setWinQuickGame(2);
               mData_bluetooth.setWinQuickGame(2);
               mData_bluetooth._winP1 = false;
               mData_bluetooth._winP2 = false;
               this.mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
            } else
               this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
         } else
            this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
      }

      // Hides the banner ad while ships are being placed.
      this.mg.adsResolver.setVisibleBannerAd(false);
      // Online events: the opponent leaving or sending code 5 ends this scene by the same routing
      // as above.
      this.mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
         @Override
         public void peerLeft(int participantID) {
            ArrOfSh_P2_Scene.this.mg.onlineMultiplayerResolver.leaveGame();
            // Raises backInMenu before changing scene, so the animation-end listener set in create
            // takes the same route.
            mData.backInMenu = true;
            if (mData._onlineBattle) {
               if (mData_bluetooth.quick_game) {
                  mData_bluetooth.setWinQuickGame(2);
                  mData_bluetooth.setWinQuickGame(2);
                  mData_bluetooth._winP1 = false;
                  mData_bluetooth._winP2 = false;
                  ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
               } else
                  ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
            } else
               ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
         }

         @Override
         public void onLeftRoom() {
         }

         @Override
         public void readMessage(String message) {
            // Messages are expected to be whole numbers; only 5 and 11000 change anything, and
            // other values fall through the switch.
            int g = Integer.parseInt(message);

            switch (g) {
               case 5:
                  ArrOfSh_P2_Scene.this.mg.onlineMultiplayerResolver.leaveGame();
                  mData.backInMenu = true;
                  if (mData._onlineBattle) {
                     if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                     } else
                        ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                  } else
                     ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                  break;
               case 11000:
                  // Only raises mData_bluetooth.next; nothing in this scene reads it.
                  mData_bluetooth.next = true;
                  break;
            }
         }
      });

      // Bluetooth events use the same codes, but code 5 always goes to the start menu and shows a
      // toast.
      this.mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
         @Override
         public void readMessage(String message) {
            int g = Integer.parseInt(message);
            switch (g) {
               case 5:
                  mData.backInMenu = true;
                  ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                  ArrOfSh_P2_Scene.this.mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                  break;
               case 11000:
                  mData_bluetooth.next = true;
                  break;
            }
         }
      });

      // Logs the game mode once per scene construction.
      setAnalytics();
   }

   /**
    * Sends one GAME_MODE event for each of the player1VsPlayer2, battleBluetooth and battleOnline
    * flags that is set, naming the mode and whether it is classic. Online play is further split by
    * quick_game into quick and invite names.
    */
   private void setAnalytics() {
      if (mData.player1VsPlayer2) {
         if (mData.classic)
            mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "P1_vs_P2_Classic");
         else mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "P1_vs_P2_Advanced");
      }
      if (mData.battleBluetooth) {
         if (mData.classic)
            mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Bluetooth_Classic");
         else mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Bluetooth_Advanced");
      }
      if (mData.battleOnline) {
         if (mData_bluetooth.quick_game) {
            if (mData.classic)
               mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Online_Quick_Classic");
            else mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Online_Quick_Advanced");
         } else {
            if (mData.classic)
               mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Online_Invite_Classic");
            else mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Online_Invite_Advanced");
         }
      }
   }

   /**
    * The caption is 394 pixels wide and centered, placed at (59, 247) over the grid; present draws
    * it only in local two-player play.
    */
   private void createText() {
      textPlayer = new Label("", style);
      setParamText(textPlayer, Language.PLAYER_2, 394, Align.center, false);
      textPlayer.setPosition(59, 247);
   }

   /**
    * Sets alignment, width and wrap before the text, so the label lays out the text with the final
    * settings.
    */
   private void setParamText(Label label, String text, float width, int align, boolean wrap) {
      label.setAlignment(align);
      label.setWidth(width);
      label.setWrap(wrap);
      label.setText(text);
   }

   /**
    * Does the per-frame drag work in three stages: pick up the ship under the finger, move it with
    * the finger while looking for a legal snap, and run the failed-turn timer. Touch callbacks
    * only set flags, so every ship move is driven from here.
    */
   @Override
   public void update(float delta) {
      if (_finger_touch && !_contains) {
         // Maps the real screen to the 1024 by 600 virtual screen and flips y. Example: with svX
         // 0, svW 2048, svY 0 and svH 1200, a touch at (600, 300) gives (300, 450).
         x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
         y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
         int i = 0;
         // The running index i keeps draggedShipIndex equal to the ship's position in every
         // parallel list.
         for (Rectangle R : shipListPlayer) {
            if (R.contains(x_finger, y_finger)) {
               // Takes this ship's own halo out of the blocking list, so the ship does not collide
               // with itself while moving; the halo is the one rectangle that wholly contains the
               // ship.
               for (Rectangle R1 : aroundListCheckPlayer) {
                  if (R1.contains(R)) {
                     aroundDell = R1;
                  }
               }
               aroundListCheckPlayer.remove(aroundDell);//удаляем данное охватиние
               shipPlayer = R;//находим данный корабль
               width = shipPlayer.getWidth();
               height = shipPlayer.getHeight();
               x_start_position = shipPlayer.getX();
               y_start_position = shipPlayer.getY();
               // Finds the same halo in aroundListPlayer so it can be moved along with the ship.
               for (Rectangle R1 : aroundListPlayer) {
                  if (R1.contains(R)) {
                     aroundPlayer = R1;
                  }
               }//находим данное охватиние
               draggedShipIndex = i;
               _finger_touches_the_ship = true;
               _contains = true;
               _povorotButton = true;
               // Cell count from the long side. Example: 129 by 43 gives 129 / 43 = 3; square
               // ships count as one cell.
               if (R.getWidth() > R.getHeight()) {
                  decks = (int) (R.getWidth() / 43);
               }
               if (R.getWidth() < R.getHeight()) {
                  decks = (int) (R.getHeight() / 43);
               }
               if (R.getWidth() == R.getHeight()) {
                  decks = 1;
               }
            }
            i++;
         }
      }
      if (_finger_touches_the_ship && _contains) {
         x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
         y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
         // Removes the buttons on the first drag frame, so a ship dragged over a button cannot
         // press it.
         if (once) {
            once = false;
            deactivateButtons();
         }

         // Centers the ship on the finger. Example: a 172 by 43 ship with the finger at (300, 200)
         // is placed at (214, 178.5).
         xTexturesShipPlayer.set(draggedShipIndex, x_finger - width / 2);
         yTexturesShipPlayer.set(draggedShipIndex, y_finger - height / 2);

         shipPlayer.set((x_finger - width / 2), (y_finger - height / 2), shipPlayer.getWidth(), shipPlayer.getHeight());//передвижение корабля
         shipListPlayer.set(draggedShipIndex, shipPlayer);
         // Moves the halo with the ship so it keeps its 43-pixel offset.
         aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());//передвижение охватываемых
         aroundListPlayer.set(draggedShipIndex, aroundPlayer);//передвижение охватываемых
         // The snap result is rebuilt from scratch each frame.
         cellsUnderShip = 0;
         _display_cell_false = false;
         for (Rectangle R : cellsPlayer) {
            // The test point lies 21 pixels, about half a cell, inside the ship's lower-left
            // corner, so the ship snaps to the nearest cell. Continuing the example, (235, 199.5)
            // falls in the cell at (215, 158), so shipCheck becomes a 172 by 43 rectangle there.
            if (R.contains(shipPlayer.getX() + 21, shipPlayer.getY() + 21)) {//проверка появился ли хоть 1 корабль на поле
               shipCheck = new Rectangle(R.getX(), R.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
               cellsUnderShip++;
               verifyTheLocation(shipCheck);
            }
         }
      }
      // Ends the red turn highlight once more than one second has built up.
      if (_startTime && timeCounter > 1) {
         _startTime = false;
      }
      if (_startTime) {
         timeCounter += delta;
      }
   }

   /**
    * Calls update first, then draws back to front: paper and desk, the red line, the field image
    * and grid labels, the caption, the buttons, the red and green cell highlights, and finally
    * every ship.
    */
   @Override
   public void present(float deltaTime) {
      update(deltaTime);
      batch.begin();
      batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
      batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);
      batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);
      // Stretches the red line to the full 1024-pixel width at height Data.yRedLine.
      batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX,
            1024, res.red_line.getRegionHeight(), 1, 1, 0);
      batch.draw(tr_BS_FON, 0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);
      batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

      if (!mData._bluetoothBattle&&!mData._onlineBattle) {
         // A parent alpha of 0.15 makes the caption faint.
         textPlayer.draw(batch, 0.15f);
      }

      for (int i = 0; i < arrButtons.size(); i++) {
         arrButtons.get(i).present(batch, deltaTime);
      }

      for (int i = 0; i < arrButtonsText.size(); i++) {
         arrButtonsText.get(i).present(batch, deltaTime, mg.getCamera());
      }

      //рисуем не правильно поставленные
      if (decks == 4 && _display_cell_false) {
         if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + 86 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + 129 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
         }
         if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 86 + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 129 + res.textureCellfalse.offsetY);
         }
      }
      if (decks == 3 && _display_cell_false) {
         if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + 86 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
         }
         if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 86 + res.textureCellfalse.offsetY);
         }
      }
      if (decks == 2 && _display_cell_false) {
         if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
         }
         if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
         }
      }
      if (decks == 1 && _display_cell_false) {
         batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
      }

      // Red cells at the rejected rotated position while the timer started by Turn runs.
      // decksCheck 1 has no branch, since a single cell looks the same turned.
      if (_startTime && decksCheck == 4) {
         if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 129 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
         }
         if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 43 + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 86 + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 129 + res.textureCellfalse.offsetY);
         }
      }
      if (_startTime && decksCheck == 3) {
         if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
         }
         if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 43 + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 86 + res.textureCellfalse.offsetY);
         }
      }
      if (_startTime && decksCheck == 2) {
         if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
         }
         if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
            batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 43 + res.textureCellfalse.offsetY);
         }
      }


      //рисуем правильно поставленные
      if (decks == 4 && cellsUnderShip > 0) {
         if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + 86 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + 129 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
         }
         if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 86 + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 129 + res.textureCell.offsetY);
         }
      }
      if (decks == 3 && cellsUnderShip > 0) {
         if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + 86 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
         }
         if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 86 + res.textureCell.offsetY);
         }
      }
      if (decks == 2 && cellsUnderShip > 0) {
         if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
         }
         if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
         }
      }
      if (decks == 1 && cellsUnderShip > 0) {
         batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
      }

      // Chooses each ship's texture from its long side divided by its short side; 129 by 43 gives
      // the three-cell horizontal texture. A square ship counts as horizontal and single-cell, so
      // the vertical switch starts at 2.
      for (int i = 0; i < shipListPlayer.size(); i++) {
         Rectangle ship = shipListPlayer.get(i);
         if (shipListPlayer.get(i).getWidth() >= shipListPlayer.get(i).getHeight()) {
            int shipDecks = (int) (ship.getWidth() / ship.getHeight());
            switch (shipDecks) {
               case 1:
                  batch.draw(res.texture1palubnii, ship.getX() + res.texture1palubnii.offsetX, ship.getY() + res.texture1palubnii.offsetY);
                  break;

               case 2:
                  batch.draw(res.texture2gor, ship.getX() + res.texture2gor.offsetX, ship.getY() + res.texture2gor.offsetY);
                  break;

               case 3:
                  batch.draw(res.texture3gor, ship.getX() + res.texture3gor.offsetX, ship.getY() + res.texture3gor.offsetY);
                  break;

               case 4:
                  batch.draw(res.texture4gor, ship.getX() + res.texture4gor.offsetX, ship.getY() + res.texture4gor.offsetY);
                  break;
            }
         }
         if (shipListPlayer.get(i).getWidth() < shipListPlayer.get(i).getHeight()) {
            int shipDecks = (int) (ship.getHeight() / ship.getWidth());
            switch (shipDecks) {
               case 2:
                  batch.draw(res.texture2ver, ship.getX() + res.texture2ver.offsetX, ship.getY() + res.texture2ver.offsetY);
                  break;

               case 3:
                  batch.draw(res.texture3ver, ship.getX() + res.texture3ver.offsetX, ship.getY() + res.texture3ver.offsetY);
                  break;

               case 4:
                  batch.draw(res.texture4ver, ship.getX() + res.texture4ver.offsetX, ship.getY() + res.texture4ver.offsetY);
                  break;
            }
         }
      }
      batch.end();
   }

   /**
    * Only records that a finger is down and which pointer came first; grabbing happens in update.
    * Returning false lets the buttons get the same touch.
    */
   @Override
   public boolean touchDown(int screenX, int screenY, int pointer, int button) {
      x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
      y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
      _finger_touch = true;
      if (fingerID == -1) {
         fingerID = pointer;
      }
      return false;
   }

   /**
    * Drops the held ship when the releasing pointer is the one recorded in touchDown. The ship
    * snaps to shipCheck if that spot is legal, returns to its dock slot if it is not wholly on the
    * grid, and returns to where it was grabbed if it is wholly on the grid but blocked.
    */
   @Override
   public boolean touchUp(int screenX, int screenY, int pointer, int button) {
      _finger_touch = false;

      if (_finger_touches_the_ship && fingerID == pointer) {
         _display_cell_false = false;
         _finger_touches_the_ship = false;
         _contains = false;
         fingerID = -1;
         once = true;
         // Gives the buttons back to the multiplexer now that the drag is over.
         activateButtons();
         if (cellsUnderShip > 0)
            shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
         if (cellsUnderShip == 0) {
            SetStartPosition(shipPlayer);
            if (_startPosition) {
               // Dock slots are horizontal, so a vertical ship going back to the dock is laid
               // flat, and its halo's dimensions are swapped with it.
               if (shipPlayer.getHeight() > shipPlayer.getWidth()) {
                  shipPlayer.set(xStartPosition.get(draggedShipIndex), yStartPosition.get(draggedShipIndex), shipPlayer.getHeight(), shipPlayer.getWidth());
                  aroundPlayer.set(xStartPosition.get(draggedShipIndex) - 43, yStartPosition.get(draggedShipIndex) - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
               }
               if (shipPlayer.getHeight() <= shipPlayer.getWidth()) {
                  shipPlayer.set(xStartPosition.get(draggedShipIndex), yStartPosition.get(draggedShipIndex), shipPlayer.getWidth(), shipPlayer.getHeight());
               }
            }
            if (!_startPosition) {
               shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());
            }
         }
         shipListPlayer.set(draggedShipIndex, shipPlayer);//передвижение корабля
         xTextureShipPlayer = shipPlayer.getX();
         yTextureShipPlayer = shipPlayer.getY();
         xTexturesShipPlayer.set(draggedShipIndex, xTextureShipPlayer);
         yTexturesShipPlayer.set(draggedShipIndex, yTextureShipPlayer);
         // Re-anchors the halo at the final position and returns it to the blocking list, undoing
         // the removal made at grab time.
         aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
         aroundListPlayer.set(draggedShipIndex, aroundPlayer);
         aroundListCheckPlayer.add(aroundPlayer);
         cellsUnderShip = 0;
      }
      // Records where the finger was released.
      x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;//координаты пальца при отпускании
      y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
      return false;
   }

   @Override
   public boolean scrolled(float amountX, float amountY) {
      return false;
   }

   @Override
   public boolean keyTyped(char character) {
      return false;
   }

   @Override
   public boolean keyUp(int keycode) {
      return false;
   }

   @Override
   public boolean touchDragged(int screenX, int screenY, int pointer) {
      return false;
   }

   @Override
   public boolean mouseMoved(int screenX, int screenY) {
      return false;
   }

   /**
    * Counts the grid cells whose point 10 pixels inside their lower-left corner lies in R. If that
    * count differs from the ship's cell count, the ship is not wholly on the grid. Example: a
    * three-cell ship hanging one cell past the edge covers two cells, so _startPosition becomes
    * true.
    */
   public void SetStartPosition(Rectangle R) {
      int count = 0;
      int decks = 0;
      _startPosition = false;
      if (R.getWidth() > R.getHeight()) {
         decks = (int) (R.getWidth() / 43);
      }
      if (R.getWidth() < R.getHeight()) {
         decks = (int) (R.getHeight() / 43);
      }
      if (R.getWidth() == R.getHeight()) {
         decks = 1;
      }
      for (Rectangle R1 : cellsPlayer) {
         if (R.contains(R1.getX() + 10, R1.getY() + 10)) {
            count++;
         }
      }
      if (count != decks) {
         _startPosition = true;
      }
   }

   /**
    * For each grid cell under shipCheck, counts the cell and the blocking halos that contain it. A
    * ship partly off the grid, or touching a halo, zeroes cellsUnderShip. Only the case of a ship
    * wholly on the grid but blocked turns on the red highlight, so a ship hanging off the edge
    * shows no cells at all. Example: a four-cell horizontal ship at (215, 158) covers the cells at
    * x 215, 258, 301 and 344, so sum_cell is 4.
    */
   public void verifyTheLocation(Rectangle shipCheck) {//проверка правильности поставленного корабля
      int decks = 0;
      if (shipCheck.getWidth() > shipCheck.getHeight()) {
         decks = (int) (shipCheck.getWidth() / 43);
      }
      if (shipCheck.getWidth() < shipCheck.getHeight()) {
         decks = (int) (shipCheck.getHeight() / 43);
      }
      if (shipCheck.getWidth() == shipCheck.getHeight()) {
         decks = 1;
      }
      int sum_cell = 0, sum_arount = 0;
      for (Rectangle R1 : cellsPlayer) {
         if (shipCheck.contains(R1.getX() + 10, R1.getY() + 10)) {
            sum_cell++;
            for (Rectangle R2 : aroundListCheckPlayer) {
               if (R2.contains(R1.getX() + 10, R1.getY() + 10)) {
                  sum_arount++;
               }
            }
         }
      }
      if (sum_cell != decks | sum_arount > 0) {
         cellsUnderShip = 0;//убрать зеленые и оставить красные
      }
      if (sum_cell == decks & sum_arount > 0) {
         _display_cell_false = true;
      }
   }

   /**
    * Same test as verifyTheLocation, but for the rotated candidate: _povorot stays true only when
    * every cell is on the grid and none lies in a blocking halo. decks starts at 1 so a square
    * ship needs one cell; decksCheck keeps the size for the red highlight.
    */
   public void Verify_Povorot(Rectangle shipCheck) {//проверка на возможность поворота корабля
      int decks = 1;
      _povorot = true;
      if (shipCheck.getWidth() > shipCheck.getHeight()) {
         decks = (int) (shipCheck.getWidth() / 43);
         decksCheck = decks;
      }
      if (shipCheck.getWidth() < shipCheck.getHeight()) {
         decks = (int) (shipCheck.getHeight() / 43);
         decksCheck = decks;
      }
      if (shipCheck.getWidth() == shipCheck.getHeight()) {
         decksCheck = decks;
      }
      int sum_cell = 0, sum_arount = 0;
      for (Rectangle R1 : cellsPlayer) {
         if (shipCheck.contains(R1.getX() + 10, R1.getY() + 10)) {
            sum_cell++;
            for (Rectangle R2 : aroundListCheckPlayer) {
               if (R2.contains(R1.getX() + 10, R1.getY() + 10)) {
                  sum_arount++;
               }
            }
         }
      }
      if (sum_cell != decks | sum_arount > 0) {
         _povorot = false;//убрать зеленые и оставить красные
      }
   }

   /**
    * Builds 100 cells of 43 pixels column by column: the outer loop steps x from 43 to 430 and the
    * inner loop steps y from 29 to 416, so the list index is column * 10 + row. PlayerField
    * reaches one to two pixels past the grid on each side, so a ship snapped along any edge still
    * counts as inside.
    */
   public void creationOfPlayingField() {
      cellsPlayer = new ArrayList<>();
      PlayerField = new Rectangle(42, 28, 433, 433);
      x_cellPlayer = 43;
      y_cellPlayer = -14;
      for (int i = 0; i < 10; i++) {
         for (int j = 0; j < 10; j++) {
            // y is advanced before each cell is created, so the first row starts at -14 + 43 = 29.
            y_cellPlayer = y_cellPlayer + 43;
            cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
            cellsPlayer.add(cellPlayer);
         }
         x_cellPlayer = x_cellPlayer + 43;
         y_cellPlayer = -14;
      }
   }

   /**
    * Creates fresh lists and fills the dock in index order: one four-cell ship, two three-cell,
    * three two-cell and four one-cell, all horizontal; the dock slots in touchUp depend on this
    * order. When returning from the buy scene, the saved layout is loaded first and Add_to_Lists
    * only records the dock slots.
    */
   public void startPositionsShips() {//постановка кораблей
      shipListPlayer = new ArrayList<>();
      aroundListPlayer = new ArrayList<>();
      xTexturesShipPlayer = new ArrayList<>();
      yTexturesShipPlayer = new ArrayList<>();

      aroundListCheckPlayer = new ArrayList<>();
      xStartPosition = new ArrayList<>();
      yStartPosition = new ArrayList<>();

      if (mData.back_after_buyScene) {
         start_positions_after_buyScene();
      }

      //1 поз
      x_shipPlayer = 559;
      // Dock rows from the top: y 416 for the four-cell ship, 330 for the three-cell ones, 244 for
      // the two-cell ones and 158 for single cells, with one free cell between neighbouring ships
      // and rows.
      y_shipPlayer = 416;
      width_ship = 172;
      height_ship = 43;
      // Every halo is the ship plus 86 in each dimension, one cell on each side.
      width_around = 258;
      height_around = 129;
      Add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //2 поз
      x_shipPlayer = 559;
      y_shipPlayer = 330;
      width_ship = 129;
      height_ship = 43;
      width_around = 215;
      height_around = 129;
      Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //3 поз
      x_shipPlayer = 731;
      y_shipPlayer = 330;
      width_ship = 129;
      height_ship = 43;
      width_around = 215;
      height_around = 129;
      Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //4 поз
      x_shipPlayer = 559;
      y_shipPlayer = 244;
      width_ship = 86;
      height_ship = 43;
      width_around = 172;
      height_around = 129;
      Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //5 поз
      x_shipPlayer = 688;
      y_shipPlayer = 244;
      width_ship = 86;
      height_ship = 43;
      width_around = 172;
      height_around = 129;
      Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //6 поз
      x_shipPlayer = 817;
      y_shipPlayer = 244;
      width_ship = 86;
      height_ship = 43;
      width_around = 172;
      height_around = 129;
      Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //7 поз
      x_shipPlayer = 559;
      y_shipPlayer = 158;
      width_ship = 43;
      height_ship = 43;
      width_around = 129;
      height_around = 129;
      Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //8 поз
      x_shipPlayer = 645;
      y_shipPlayer = 158;
      width_ship = 43;
      height_ship = 43;
      width_around = 129;
      height_around = 129;
      Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //9 поз
      x_shipPlayer = 731;
      y_shipPlayer = 158;
      width_ship = 43;
      height_ship = 43;
      width_around = 129;
      height_around = 129;
      Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
      //10 поз
      x_shipPlayer = 817;
      y_shipPlayer = 158;
      width_ship = 43;
      height_ship = 43;
      width_around = 129;
      height_around = 129;
      Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
   }

   /**
    * Restores the second player's saved layout into the fresh lists, from the local or the
    * networked store depending on the battle mode; halos go into both the halo list and the
    * blocking list.
    */
   private void start_positions_after_buyScene() {
      if (!mData._bluetoothBattle && !mData._onlineBattle) {
         for (Rectangle R : mData_P1vsP2.shipListPlayer2) {
            shipListPlayer.add(R);
         }
         for (Rectangle R : mData_P1vsP2.aroundListPlayer2) {
            aroundListPlayer.add(R);
            aroundListCheckPlayer.add(R);
         }
         for (Float f : mData_P1vsP2.xTexturesShipPlayer2) {
            xTexturesShipPlayer.add(f);
         }
         for (Float f : mData_P1vsP2.yTexturesShipPlayer2) {
            yTexturesShipPlayer.add(f);
         }
      } else {
         for (Rectangle R : mData_bluetooth.shipListPlayer2) {
            shipListPlayer.add(R);
         }
         for (Rectangle R : mData_bluetooth.aroundListPlayer2) {
            aroundListPlayer.add(R);
            aroundListCheckPlayer.add(R);
         }
         for (Float f : mData_bluetooth.xTexturesShipPlayer2) {
            xTexturesShipPlayer.add(f);
         }
         for (Float f : mData_bluetooth.yTexturesShipPlayer2) {
            yTexturesShipPlayer.add(f);
         }
      }
   }

   /**
    * Records one dock ship. Its rectangle, halo and drawing position are added only when no saved
    * layout was loaded, while its dock slot is always added, so xStartPosition gets ten entries
    * either way. The halo is offset from the x_shipPlayer and y_shipPlayer fields, which the
    * caller sets to the same values it passes in.
    */
   public void Add_to_Lists(TextureAtlas.AtlasRegion ship,
                            float _x_ship, float _y_ship, float _width_ship, float _height_ship,
                            float _width_around, float _height_around) {
      x_ship_around = x_shipPlayer - 43;
      y_ship_around = y_shipPlayer - 43;
      shipPlayer = new Rectangle(_x_ship, _y_ship, _width_ship, _height_ship);
      aroundPlayer = new Rectangle(x_ship_around, y_ship_around, _width_around, _height_around);
      if (!mData.back_after_buyScene) {
         shipListPlayer.add(shipPlayer);
         aroundListPlayer.add(aroundPlayer);
         aroundListCheckPlayer.add(aroundPlayer);
         xTexturesShipPlayer.add(x_shipPlayer);
         yTexturesShipPlayer.add(y_shipPlayer);
      }
      xStartPosition.add(_x_ship);
      yStartPosition.add(_y_ship);
   }

   /**
    * Discards the current layout and places ships at random in the order 4, 3, 3, 2, 2, 2, 1, 1,
    * 1, 1, matching the dock order so dock slots still match by index. Each ship takes a random
    * cell as its lower-left corner and a random orientation, and retries until it fits. While
    * placing, aroundListCheckPlayer holds the grid cells inside accepted halos, and a candidate
    * covering any of them is refused.
    */
   public void Arrangement_of_ships_Player_Auto() {
      shipListPlayer = new ArrayList<>();
      aroundListPlayer = new ArrayList<>();
      aroundListCheckPlayer = new ArrayList<>();
      xTexturesShipPlayer = new ArrayList<>();
      yTexturesShipPlayer = new ArrayList<>();

      int pos = 1;
      do {//1
         // Math.random() is below 1, so the index runs from 0 to 99.
         cellPlayer = cellsPlayer.get((int) (Math.random() * cellsPlayer.size()));
         x_shipPlayer = cellPlayer.getX();
         y_shipPlayer = cellPlayer.getY();
         int rot = (int) (Math.random() * 2);
         if (rot == 1) {
            shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 172);
            aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 258);
         } else {
            shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 172, 43);
            aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 258, 129);
         }
         int sum_cell = 0;
         for (Rectangle R1 : cellsPlayer) {
            if (shipPlayer.contains(R1.getX() + 10, R1.getY() + 10)) {
               sum_cell++;
            }
         }
         // The first ship only has to lie wholly on the grid, as nothing is placed yet; four cells
         // under a four-cell ship means no part hangs off the edge.
         if (sum_cell == 4) {
            shipListPlayer.add(shipPlayer);
            aroundListPlayer.add(aroundPlayer);
            for (Rectangle R1 : cellsPlayer) {
               // Marks every grid cell inside the halo, the ship's own cells included, as blocked
               // for later ships.
               if (aroundPlayer.contains(R1.getX() + 10, R1.getY() + 10)) {
                  aroundListCheckPlayer.add(R1);
               }
            }
            pos = -1;
            if (rot == 1) {
               xTexturesShipPlayer.add(x_shipPlayer);
               yTexturesShipPlayer.add(y_shipPlayer);
            } else {
               xTexturesShipPlayer.add(x_shipPlayer);
               yTexturesShipPlayer.add(y_shipPlayer);
            }
         }
      } while (pos > 0);//1

      for (int i = 0; i < 2; i++) {//2
         pos = 1;
         do {
            cellPlayer = cellsPlayer.get((int) (Math.random() * cellsPlayer.size()));
            x_shipPlayer = cellPlayer.getX();
            y_shipPlayer = cellPlayer.getY();
            int rot = (int) (Math.random() * 2);
            if (rot == 1) {
               shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 129);
               aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 215);
            } else {
               shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 129, 43);
               aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 215, 129);
            }
            int sum_cell = 0;
            int sum_arount = 0;
            for (Rectangle R1 : cellsPlayer) {
               if (shipPlayer.contains(R1.getX() + 10, R1.getY() + 10)) {
                  sum_cell++;
               }
               // The inner loop counts every blocked cell inside the candidate on each pass over
               // the grid, so sum_arount is above zero from the first pass whenever any cell
               // overlaps. Once a ship is accepted its own cells become blocked, so later passes
               // cannot add it a second time.
               for (Rectangle R2 : aroundListCheckPlayer) {
                  if (shipPlayer.contains(R2.getX() + 10, R2.getY() + 10)) {
                     sum_arount++;
                  }
               }
               if (sum_cell == 3 & sum_arount == 0) {
                  shipListPlayer.add(shipPlayer);
                  aroundListPlayer.add(aroundPlayer);
                  for (Rectangle c : cellsPlayer) {
                     if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                        aroundListCheckPlayer.add(c);
                     }
                  }
                  pos = -1;
                  if (rot == 1) {
                     xTexturesShipPlayer.add(x_shipPlayer);
                     yTexturesShipPlayer.add(y_shipPlayer);
                  } else {
                     xTexturesShipPlayer.add(x_shipPlayer);
                     yTexturesShipPlayer.add(y_shipPlayer);
                  }
               }
            }

         } while (pos > 0);
      }//2

      for (int i = 0; i < 3; i++) {//3
         pos = 1;
         do {
            cellPlayer = cellsPlayer.get((int) (Math.random() * cellsPlayer.size()));
            x_shipPlayer = cellPlayer.getX();
            y_shipPlayer = cellPlayer.getY();
            int rot = (int) (Math.random() * 2);
            if (rot == 1) {
               shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 86);
               aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 172);
            } else {
               shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 86, 43);
               aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 172, 129);
            }
            int sum_cell = 0;
            int sum_arount = 0;
            for (Rectangle R1 : cellsPlayer) {
               if (shipPlayer.contains(R1.getX() + 10, R1.getY() + 10)) {
                  sum_cell++;
               }
               for (Rectangle R2 : aroundListCheckPlayer) {
                  if (shipPlayer.contains(R2.getX() + 10, R2.getY() + 10)) {
                     sum_arount++;
                  }
               }
               if (sum_cell == 2 & sum_arount == 0) {
                  shipListPlayer.add(shipPlayer);
                  aroundListPlayer.add(aroundPlayer);
                  for (Rectangle c : cellsPlayer) {
                     if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                        aroundListCheckPlayer.add(c);
                     }
                  }
                  pos = -1;
                  if (rot == 1) {
                     xTexturesShipPlayer.add(x_shipPlayer);
                     yTexturesShipPlayer.add(y_shipPlayer);
                  } else {
                     xTexturesShipPlayer.add(x_shipPlayer);
                     yTexturesShipPlayer.add(y_shipPlayer);
                  }
               }
            }

         } while (pos > 0);
      }//3

      for (int i = 0; i < 4; i++) {//4
         pos = 1;
         do {
            cellPlayer = cellsPlayer.get((int) (Math.random() * cellsPlayer.size()));
            x_shipPlayer = cellPlayer.getX();
            y_shipPlayer = cellPlayer.getY();
            // A single cell has no orientation, so no coin flip is made.
            shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 43);
            aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 129);

            int sum_cell = 0;
            int sum_arount = 0;
            for (Rectangle R1 : cellsPlayer) {
               if (shipPlayer.contains(R1.getX() + 10, R1.getY() + 10)) {
                  sum_cell++;
               }
               for (Rectangle R2 : aroundListCheckPlayer) {
                  if (shipPlayer.contains(R2.getX() + 10, R2.getY() + 10)) {
                     sum_arount++;
                  }
               }
               if (sum_cell == 1 & sum_arount == 0) {
                  shipListPlayer.add(shipPlayer);
                  aroundListPlayer.add(aroundPlayer);
                  for (Rectangle c : cellsPlayer) {
                     if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                        aroundListCheckPlayer.add(c);
                     }
                  }
                  pos = -1;
                  xTexturesShipPlayer.add(x_shipPlayer);
                  yTexturesShipPlayer.add(y_shipPlayer);
               }
            }
         } while (pos > 0);
      }//4

      // Replaces the blocked cells with the ten halo rectangles, the form the drag and turn checks
      // expect, where each moving ship can find and remove its own halo.
      aroundListCheckPlayer = new ArrayList<>();
      for (Rectangle R : aroundListPlayer) {
         aroundListCheckPlayer.add(R);
      }
   }

   /**
    * Turns the last grabbed ship a quarter turn by swapping width and height with the lower-left
    * corner fixed. Its own halo is removed first so it does not block itself. On success the ship,
    * drawing position and halo at draggedShipIndex are updated and the halo is returned; on
    * failure the old halo is put back and the red timer starts. Example: a 129 by 43 ship at (215,
    * 158) becomes 43 by 129 at (215, 158).
    */
   private void Turn() {
      for (Rectangle R : aroundListCheckPlayer) {
         if (R.contains(shipPlayer)) {
            aroundDell = R;
         }
      }
      aroundListCheckPlayer.remove(aroundDell);//удаляем данное охватиние
      shipCheckPovorot = new Rectangle(shipPlayer.getX(), shipPlayer.getY(), shipPlayer.getHeight(), shipPlayer.getWidth());

      Verify_Povorot(shipCheckPovorot);

      if (_povorot) {//если проверка прошла
         shipPlayer.set(shipCheckPovorot.getX(), shipCheckPovorot.getY(), shipCheckPovorot.getWidth(), shipCheckPovorot.getHeight());//проворот
         shipListPlayer.set(draggedShipIndex, shipPlayer);//передвижение корабля
         xTextureShipPlayer = shipPlayer.getX();
         yTextureShipPlayer = shipPlayer.getY();
         xTexturesShipPlayer.set(draggedShipIndex, xTextureShipPlayer);
         yTexturesShipPlayer.set(draggedShipIndex, yTextureShipPlayer);
         // The halo's dimensions are swapped as well, so 215 by 129 becomes 129 by 215.
         aroundPlayer.set(shipCheckPovorot.getX() - 43, shipCheckPovorot.getY() - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());//передвижение охватываемых
         aroundListPlayer.set(draggedShipIndex, aroundPlayer);//передвижение охватываемых
         aroundListCheckPlayer.add(aroundPlayer);//охватываемые относительно корабля
      }
      if (!_povorot) {//если проверка не прошла
         aroundListCheckPlayer.add(aroundDell);//возвращаем охватиние
         timeCounter = 0;
         _startTime = true;
      }
   }

   /**
    * A ship still in the dock lies outside PlayerField, so it cannot be turned.
    */
   private void ContainsPlayerFildShip() {
      if (PlayerField.contains(shipPlayer)) {
         _turn = true;
      } else _turn = false;
   }

   /**
    * Does nothing until all ten ships are inside PlayerField, which a dock ship never is. It then
    * copies the ship, halo and position lists into the second player's slots of the local or
    * networked store, stores the networked layout as text, and picks the next scene by mode.
    * Classic play goes to the game or waiting scene, advanced play to a buy scene.
    */
   private void inBattle() { //Задействуется кнопка next и сразу игра
      int count = 0;
      for (Rectangle Z : shipListPlayer) {
         if (PlayerField.contains(Z)) {
            count++;
         }
      }
      if (count == 10) {
         _start = false;
         if (!mData._bluetoothBattle && !mData._onlineBattle) {
            mData_P1vsP2.Initialize_P2();
            for (Rectangle Z : shipListPlayer) {
               mData_P1vsP2.shipListPlayer2.add(Z);
            }
            for (Rectangle Z : aroundListPlayer) {
               mData_P1vsP2.aroundListPlayer2.add(Z);
            }
            for (Float Z : xTexturesShipPlayer) {
               mData_P1vsP2.xTexturesShipPlayer2.add(Z);
            }
            for (Float Z : yTexturesShipPlayer) {
               mData_P1vsP2.yTexturesShipPlayer2.add(Z);
            }
         } else {
            mData_bluetooth.Initialize_P2();
            for (Rectangle Z : shipListPlayer) {
               mData_bluetooth.shipListPlayer2.add(Z);
            }
            for (Rectangle Z : aroundListPlayer) {
               mData_bluetooth.aroundListPlayer2.add(Z);
            }
            for (Float Z : xTexturesShipPlayer) {
               mData_bluetooth.xTexturesShipPlayer2.add(Z);
            }
            for (Float Z : yTexturesShipPlayer) {
               mData_bluetooth.yTexturesShipPlayer2.add(Z);
            }
            add_String();
         }

         if (!mData._bluetoothBattle && !mData._onlineBattle) {
            if (mData.classic) {
               mg.setStartLeaf(MyGdxGame.SceneName.Game_Player1vsPlayer2_Scene, 0);
            } else
               mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_2_Scene, 0);
         } else
            if (mData.classic) {

            mg.setStartLeaf(MyGdxGame.SceneName.WaitScene2, 0);
         } else mg.setStartLeaf(MyGdxGame.SceneName.Buy_P2_bluetooth_Scene, 0);
      }
   }

   /**
    * Writes the networked layout into ShipsStr as space-separated whole numbers: the leading code
    * 12000, then ten x values, ten y values, ten widths and ten heights, 41 numbers in all, in
    * shipListPlayer2 order. Example: a first ship 172 by 43 at (43, 29) puts 43 first among the x
    * values and 172 first among the widths. The ten-slot arrays expect shipListPlayer2 to hold ten
    * ships.
    */
   private void add_String() {
      String[] str_x = new String[10];
      String[] str_y = new String[10];
      String[] str_width_ship = new String[10];
      String[] str_height_ship = new String[10];
      int i = 0;
      for (Rectangle Z : mData_bluetooth.shipListPlayer2) {
         // The int casts drop fractions; positions snapped to cells are whole numbers already.
         int x = (int) Z.getX();
         int y = (int) Z.getY();
         int width = (int) Z.getWidth();
         int height = (int) Z.getHeight();

         str_x[i] = String.valueOf(x);
         str_y[i] = String.valueOf(y);
         str_width_ship[i] = String.valueOf(width);
         str_height_ship[i] = String.valueOf(height);
         i++;
      }

      //xShips
      String xShipsStr = str_x[0] + " " + str_x[1] + " " + str_x[2] + " " + str_x[3] + " " + str_x[4] + " " + str_x[5] + " " + str_x[6] + " " + str_x[7] + " " + str_x[8] + " " + str_x[9];
      //yShips
      String yShipsStr = str_y[0] + " " + str_y[1] + " " + str_y[2] + " " + str_y[3] + " " + str_y[4] + " " + str_y[5] + " " + str_y[6] + " " + str_y[7] + " " + str_y[8] + " " + str_y[9];
      //widthShips
      String widthShipsStr = str_width_ship[0] + " " + str_width_ship[1] + " " + str_width_ship[2] + " " + str_width_ship[3] + " " + str_width_ship[4] + " " + str_width_ship[5] + " " + str_width_ship[6] + " " + str_width_ship[7] + " " + str_width_ship[8] + " " + str_width_ship[9];
      //heightShips
      String heightShipsStr = str_height_ship[0] + " " + str_height_ship[1] + " " + str_height_ship[2] + " " + str_height_ship[3] + " " + str_height_ship[4] + " " + str_height_ship[5] + " " + str_height_ship[6] + " " + str_height_ship[7] + " " + str_height_ship[8] + " " + str_height_ship[9];
      mData_bluetooth.ShipsStr =
              //ships
              "12000 "
                      //xS
                      + xShipsStr
                      //yS
                      + " " + yShipsStr
                      //widthS
                      + " " + widthShipsStr
                      //heightS
                      + " " + heightShipsStr;
   }

   /**
    * Re-adds every button after a drag; they go after the scene, which stays first in the
    * multiplexer.
    */
   public void activateButtons() {
      for (int i = 0; i < arrButtons.size(); i++) {
         inputMultiplexer.addProcessor(arrButtons.get(i));
      }
      for (int i = 0; i < arrButtonsText.size(); i++) {
         inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
      }
   }

   /**
    * Removes every button for the length of a drag; touchUp re-adds them.
    */
   public void deactivateButtons() {
      for (int i = 0; i < arrButtons.size(); i++) {
         inputMultiplexer.removeProcessor(arrButtons.get(i));
      }
      for (int i = 0; i < arrButtonsText.size(); i++) {
         inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
      }
   }

   /**
    * The BACK key mirrors the Back button in networked play; in local play it only copies the coin
    * count into score_P1 and stays on this scene.
    */
   @Override
   public boolean keyDown(int keycode) {
      if (keycode == Keys.BACK) {
         if (mData._onlineBattle) {
            sendGoogle("5");
            mg.onlineMultiplayerResolver.leaveGame();
         }
         if (mData._bluetoothBattle)
            sendBluetooth("5");
         mData.score_P1 = mData._coins;
         if (mData._bluetoothBattle)
            mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
         if (mData._onlineBattle)
            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
      }
      return false;
   }

   @Override
   public void resume() {
   }

   @Override
   public void pause() {
   }

   @Override
   public void dispose() {
      // Frees the SpriteBatch created in the constructor.
      batch.dispose();
   }

   @Override
   public void restoreCompleted() {
   }

   /**
    * Prefixes the code with G and sends its bytes; it returns at once outside Bluetooth play, so
    * callers need no check of their own.
    */
   public void sendBluetooth(String bt) {
      if (!mData._bluetoothBattle)
         return;

      String str = "G" + bt;
      mg.getBluetoothManager().sendMessage(str.getBytes());
   }

   /**
    * Same framing for online play, sent as a reliable message; it returns at once outside online
    * play.
    */
   public void sendGoogle(String bt) {
      if (!mData._onlineBattle)
         return;

      String str = "G" + bt;
      mg.onlineMultiplayerResolver.sendReliableMessage(str.getBytes());
   }

   /**
    * Registers what runs when the scene's animation ends: if backInMenu was raised meanwhile, the
    * same exit routing as in the constructor and the message handlers runs.
    */
   @Override
   public void create() {
      mg.setEndLeaf(new IAnimationEndListener() {
         @Override
         public void OnEndAnimation() {
            if (mData.backInMenu) {
               if (mData._onlineBattle) {
                  if (mData_bluetooth.quick_game) {
                     mData_bluetooth.setWinQuickGame(2);
                     mData_bluetooth.setWinQuickGame(2);
                     mData_bluetooth._winP1 = false;
                     mData_bluetooth._winP2 = false;
                     ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                  } else
                     ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
               } else {
                  ArrOfSh_P2_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
               }
            }
         }
      });
   }

   /**
    * Hands the scene's multiplexer to the caller, which includes whichever buttons are active at
    * the time.
    */
   @Override
   public InputMultiplexer getMultiplexer() {
      return inputMultiplexer;
   }

   /**
    * Sets the label scale and vertical offset of the AUTO and NEXT buttons per language. Only the
    * German, French and Spanish cases shrink the NEXT label, and the Chinese, Japanese and Korean
    * cases lower both offsets to 5 or 6.
    */
   private void setParamForTextButtons() {
      switch (Language.language) {
         case EN: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.2f;
            deltaYAutoLabel = 7;
            deltaYNextLabel = 7;
            break;
         }
         case RU: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.2f;
            deltaYAutoLabel = 7;
            deltaYNextLabel = 7;
            break;
         }
         case PT: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.2f;
            deltaYAutoLabel = 7;
            deltaYNextLabel = 7;
            break;
         }
         case IT: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.2f;
            deltaYAutoLabel = 7;
            deltaYNextLabel = 7;
            break;
         }
         case DE: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.1f;
            deltaYAutoLabel = 7;
            deltaYNextLabel = 7;
            break;
         }
         case FR: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 0.95f;
            deltaYAutoLabel = 7;
            deltaYNextLabel = 7;
            break;
         }
         case ES: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 0.85f;
            deltaYAutoLabel = 7;
            deltaYNextLabel = 7;
            break;
         }
         case ZH_TW: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.2f;
            deltaYAutoLabel = 6;
            deltaYNextLabel = 6;
            break;
         }
         case JA: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.2f;
            deltaYAutoLabel = 5;
            deltaYNextLabel = 5;
            break;
         }
         case KO: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.2f;
            deltaYAutoLabel = 5;
            deltaYNextLabel = 5;
            break;
         }
         case ZH_CN: {
            scaleAutoLabel = 1.2f;
            scaleNextLabel = 1.2f;
            deltaYAutoLabel = 5;
            deltaYNextLabel = 5;
            break;
         }
      }
   }
}
