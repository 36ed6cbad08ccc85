/*
 * Runs the screen where the first player places ten ships on a 10x10 grid of 43-pixel cells, in a
 * 1024x600 virtual space. Ships can be dragged, rotated with a button, or placed at random. Ship
 * rectangles, their surrounding zones and their texture positions sit in parallel lists indexed by
 * ship, and shipIndex says which entry a drag or rotation changes. touchDown only raises a flag;
 * update polls the pointer each frame to pick up, move and check the ship; touchUp snaps it to the
 * grid or sends it back; present draws the result. A finished layout is copied into a shared data
 * holder, and in Bluetooth or online play it is also turned into a text message and the opponent's
 * leave messages are handled.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
 * Acts as both the scene and the first input processor of its own multiplexer, so raw touches
 * reach it before any button sees them.
 */
public class ArrOfSh_P1_Scene extends Scene implements InputProcessor{

   private MyGdxGame mg;

   private Data mData;
   private Data_P1vsP2 mData_P1vsP2;
   private Data_bluetooth mData_bluetooth;
   private Resources res;

   /**
    * Left half of the game-scene background region, cut out in the constructor and drawn behind
    * the field.
    */
   TextureRegion tr_BS_FON;

   SpriteBatch batch;
   InputMultiplexer inputMultiplexer;

   /**
    * Text buttons (AUTO and NEXT) drawn with the camera and switched on and off as a group by
    * activateButtons and deactivateButtons.
    */
   private ArrayList<IButton> arrButtonsText=new ArrayList<>();
   private ArrayList<Button> arrButtons;

   private Label textPlayer;

   private Label.LabelStyle style;

   /**
    * Holds whichever text button was created last, so its input adapter can be added right after
    * creation.
    */
   private IButton button;
   private Button buttonTurn, buttonBack;

   /**
    * Last pointer position in virtual coordinates: x runs 0..1024 left to right, y runs 0..600
    * bottom to top.
    */
   private float x_finger=0,y_finger=0;
   /**
    * _finger_touches_the_ship stays true while a ship is carried; _display_cell_false turns on the
    * red cells for a blocked drop; _povorot holds the result of the last rotation check;
    * _povorotButton lets the rotate button act only after a ship has been picked up.
    */
   private boolean _finger_touches_the_ship=false, _display_cell_false=false, _povorot=false,_povorotButton=false;

   /**
    * PlayerField bounds the grid with one pixel to spare on each side; shipPlayer and aroundPlayer
    * are the rectangles of the ship being moved; shipCheck and shipCheckPovorot are the snapped
    * candidates for a drop and for a rotation.
    */
   private Rectangle cellPlayer,shipPlayer,shipCheck,shipCheckPovorot,aroundDell,aroundPlayer, PlayerField;
   /**
    * One rectangle per ship, ten in all: index 0 is the four-deck ship, 1-2 the three-deck ships,
    * 3-5 the two-deck ships and 6-9 the one-deck ships.
    */
   public ArrayList<Rectangle> shipListPlayer;
   /**
    * Zone of each ship: the ship grown by one 43-pixel cell on every side, at the same index as in
    * shipListPlayer.
    */
   public ArrayList<Rectangle> aroundListPlayer;
   /**
    * Zones that block a placement. The zone of the ship being moved is taken out while it moves,
    * so it cannot block itself, and is put back on drop.
    */
   private ArrayList<Rectangle> aroundListCheckPlayer;
   /**
    * The 100 grid cells in column order: index = column*10 + row.
    */
   private ArrayList<Rectangle>  cellsPlayer;

   /**
    * Lower-left drawing positions of the ship textures, kept in step with shipListPlayer by index.
    */
   public ArrayList<Float> xTexturesShipPlayer,yTexturesShipPlayer;
   private float  xTextureShipPlayer,yTextureShipPlayer;

   /**
    * Cleared when the layout is handed over in inBattle.
    */
   public boolean _start;
   private boolean _startPosition=false,_turn=false;
   /**
    * shipIndex is the list index of the carried ship. cellCount is above zero only while the
    * current drag position snaps to a valid grid spot.
    */
   int shipIndex,cellCount=0;
   /**
    * decks is the length in cells of the carried ship and picks how many highlight cells present
    * draws; decksCheck does the same for a rejected rotation.
    */
   private int decks,decksCheck;
   /**
    * Where the carried ship was when it was picked up; touchUp sends it back there when a drop on
    * the grid is refused.
    */
   private float x_start_position,y_start_position,x_shipPlayer,y_shipPlayer;
   private float x_cellPlayer,y_cellPlayer,height_ship,width_ship,width_around,height_around,height,width,x_ship_around,y_ship_around;
   /**
    * True for about one second after a refused rotation, while present shows the red cells at
    * shipCheckPovorot.
    */
   private boolean _startTime=false;
   float timeCounter = 0;
   private float scaleAutoLabel,scaleNextLabel;
   /**
    * Dock position of each ship beside the grid, by index, used when a ship is dropped off the
    * grid.
    */
   private ArrayList<Float> xStartPosition, yStartPosition;
   boolean _back=false,_next=false;
   private boolean  _finger_touch=false,_contains=false;
   /**
    * Frame counter for the single Bluetooth message sent from update.
    */
   private int kol_kadrov=0;
   /**
    * _odin_raz lets that Bluetooth message go out once; once makes each drag switch off the
    * buttons only a single time.
    */
   private boolean _odin_raz=true, once=true;
	private  int deltaYAutoLabel,deltaYNextLabel;

   /**
    * Pointer that started the current touch, or -1 when none is tracked; only that pointer's
    * release drops a carried ship.
    */
   private int fingerID= -1;

   /**
    * Builds the scene in order: field and ships first, then input, text styles, buttons and
    * network listeners. Later steps read the state that earlier ones set up.
    */
   public ArrOfSh_P1_Scene(MyGdxGame game){
      super(game);
      this.mg=game;

      mData=mg.getData();
      mData_P1vsP2 = mg.getData_P1vsP2();
      mData_bluetooth = mg.getDataBluetooth();

      res = mg.getResources();
      mData.inGame=false;

      // Keeps only the left half of the background region: full height, half the width.
      tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth()/2, res.textureGameSceneFon.getRegionHeight());

      batch=new SpriteBatch();
      // Draws in the camera's virtual coordinates, the same 1024x600 space the touch conversion
      // maps into.
      batch.setProjectionMatrix(mg.getCamera().combined);

      // The grid must exist before the ships, because the saved-layout path and the later checks
      // read cellsPlayer.
      Creation_of_playing_field();
      Start_positions_ships();

      // Reset after Start_positions_ships has read it, so the next time this scene is built it
      // uses the dock layout unless the flag is set again.
      mData.back_after_buyScene=false;

      // Replaced further down by the multiplexer once all buttons have been registered.
      Gdx.input.setInputProcessor(this);
      inputMultiplexer = new InputMultiplexer();
      inputMultiplexer.addProcessor(this);
      arrButtons=new ArrayList<>();

      // Must run before the text buttons are created, since they read the label scales and
      // vertical offsets it sets.
      setParamForTextButtons();

      // The style must exist before createText builds the player label with it.
      style=new Label.LabelStyle(mg.getFont(0), new Color(0, 0.015686275f, 0.59607846f, 1));

      createText();

      arrButtonsText.add(button=new TextButton(res.small_button_plate1[0],res.small_button_plate1[1], Language.AUTO,
				mg.getFont(1), scaleAutoLabel, 0, deltaYAutoLabel, false, res.sButton_0, null, 582, 22, 0, 0, 0, 0, new IButtonListener() {
         @Override
         public void onTouchDown() {
         }

         @Override
         public void onTouchMoved() {
         }
         @Override
         public void onTouchUp() {
            // A random layout replaces every list, so the last picked ship no longer matches the
            // lists; clearing _povorotButton stops the rotate button from acting on it.
            Arrangement_of_ships_Player_Auto();
            _povorotButton=false;
         }

         @Override
         public void offState() {

         }			}));inputMultiplexer.addProcessor(button.getInputAdapter());
		
		arrButtonsText.add(button=new TextButton(res.small_button_plate1[0],res.small_button_plate1[1], Language.NEXT,
				mg.getFont(1), scaleNextLabel, 0, deltaYNextLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0, new IButtonListener() {
         @Override
         public void onTouchDown() {
         }

         @Override
         public void onTouchMoved() {
         }
         @Override
         public void onTouchUp() {
            // Goes on only when all ten ships lie inside the field; otherwise the press does
            // nothing.
            inBattle();
         }

         @Override
         public void offState() {

         }
      }));inputMultiplexer.addProcessor(button.getInputAdapter());
      
      // Rotate button. It acts on the ship last picked up, and only when that ship lies wholly
      // inside the field.
      buttonTurn=new Button(res.textureTurnButton[0],res.textureTurnButton[1],res.sButton_0,null, 480,20,0,0,0,0,new IButtonOld() {
         @Override
         public void onTouchDown() {

         }

         @Override
         public void onTouchUp() {
            // ContainsPlayerFildShip sets _turn, and _turn is cleared after use, so each press
            // needs a fresh field check.
            if(_povorotButton) {
               ContainsPlayerFildShip();
               if(_turn) {
                  Turn();
                  _turn = false;
               }
            }
         }

         @Override
         public void onTouchMoved() {

         }
      });arrButtons.add(buttonTurn); inputMultiplexer.addProcessor(buttonTurn);

      buttonBack=new Button(res.textureBack[0],res.textureBack[1],res.sButton_0,null, 5,520,0,0,0,0, new IButtonOld() {
         @Override
         public void onTouchDown() {

         }

         @Override
         public void onTouchUp() {
            // Tells the opponent first and leaves the online room before changing scene. The
            // target scene is the start menu for Bluetooth, the online menu for online play and
            // the mode menu otherwise.
            if(mData._bluetoothBattle) {
               sendBluetooth("5");
            }
            if(mData._onlineBattle){
               sendGoogle("5");
               mg.onlineMultiplayerResolver.leaveGame();
            }
            if(mData._bluetoothBattle) {
               mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
            } else {
               if (mData._onlineBattle) {
                  mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
               }
               else {
                  mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
               }
            }
         }

         @Override
         public void onTouchMoved() {

         }
      });arrButtons.add(buttonBack); inputMultiplexer.addProcessor(buttonBack);

      Gdx.input.setInputProcessor(inputMultiplexer);
      // Hides the banner ad for as long as this screen is shown.
      mg.adsResolver.setVisibleBannerAd(false);

      //online
      mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
         @Override
         public void peerLeft(int index) {
            // When the online peer leaves, the room is left and backInMenu is set. A quick online
            // game goes to the final scene with both win flags cleared, an invite game goes to the
            // online menu, and other modes go to the start menu.
            mg.onlineMultiplayerResolver.leaveGame();
            mData.backInMenu=true;
            if(mData._onlineBattle) {
               if(mData_bluetooth.quick_game){
                  mData_bluetooth._winP1=false;
                  mData_bluetooth._winP2=false;
                  mData_bluetooth.setWinQuickGame(1);
                  mData_bluetooth.setWinQuickGame(1);

                  mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
               } else {
                  mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
               }
            } else {
               mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
            }
         }

         @Override
         public void readMessage(String message) {
            // Incoming messages are decimal codes; a non-numeric text would make Integer.parseInt
            // throw NumberFormatException.
            switch (Integer.parseInt(message)){
               case 5:{
                  mg.onlineMultiplayerResolver.leaveGame();
                  mData.backInMenu=true;
                  if(mData._onlineBattle) {
                     if(mData_bluetooth.quick_game){
                        mData_bluetooth._winP1=false;
                        mData_bluetooth._winP2=false;
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);

                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
                     } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                     }
                  } else {
                     mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
                  }
               }break;
               // Code 11000 only raises the shared next flag, for a scene shown later to read.
               case 11000:{
                  mData_bluetooth.next=true;
               }break;
            }
         }
				
         @Override
         public void onLeftRoom() {

         }
      });

      //bluetooth
      mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
         @Override
         public void readMessage(String message) {
            // Bluetooth uses the same codes: 5 means the opponent left and sends this side to the
            // start menu with a notice; 11000 raises the shared next flag.
            switch (Integer.parseInt(message)){
               case 5:{
							mData.backInMenu=true;
                  mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
						         mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
               }break;
               case 11000:{
                  mData_bluetooth.next=true;
               }break;
            }
         }
      });

      // Reports the game mode once per time the scene is built.
      setAnalytics();
   }

	/**
	 * Sends one GAME_MODE event for each mode flag that is set, with a label made from the mode
	 * and the classic flag; online play is further split into quick and invite games.
	 */
	private void setAnalytics() {
		if(mData.player1VsPlayer2) {
			if(mData.classic) {
				mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "P1_vs_P2_Classic");
			} else {
				mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "P1_vs_P2_Advanced");
			}
		}

		if(mData.battleBluetooth) {
			if(mData.classic) {
				mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Bluetooth_Classic");
			} else {
				mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Bluetooth_Advanced");
			}
		}
		
		if(mData.battleOnline) {
			if(mData_bluetooth.quick_game){
				//quickGame
				if(mData.classic) {
					mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Online_Quick_Classic" );
				} else {
					mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Online_Quick_Advanced" );
				}
			} else {
				//invite
				if(mData.classic) {
					mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Online_Invite_Classic");
				} else {
					mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Online_Invite_Advanced" );
				}
			}
		}
	}

   /**
    * Centres the first player's label in a 394-pixel box that starts at (59, 247) over the grid.
    */
   private void createText() {
      textPlayer = new Label("", style);
      setParamText(textPlayer, Language.PLAYER_1,394, Align.center,false);
      textPlayer.setPosition(59,247);

   }

   /**
    * Alignment, width and wrap are set before the text, so the label lays out the text with the
    * final settings.
    */
   private void setParamText( Label label, String text, float width, int alignm, boolean wrap) {
      label.setAlignment(alignm);
      label.setWidth(width);
      label.setWrap(wrap);
      label.setText(text);
   }
		
   /**
    * Runs once per frame from present. It sends the one-time Bluetooth message, picks up a touched
    * ship, moves the carried ship with the pointer, and advances the timer for a refused rotation.
    */
   @Override
   public void update(float delta) {
      if (mData._bluetoothBattle) {
         // The counter stops once the message is sent: it is sent on the 16th frame, when
         // kol_kadrov first goes above 15.
         if(_odin_raz){kol_kadrov++;}
         if(kol_kadrov>15&&_odin_raz){
            sendBluetooth("71");
            _odin_raz=false;
         }
      }

      if (_finger_touch&&!_contains) {
         // Maps window pixels to the virtual space and flips y. For example, with svX=0 and
         // svW=2048, a pointer at x=1024 gives 512.
         x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
         y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;


         int i =0;
         // Looks for a ship under the pointer only while nothing is being carried; _contains
         // becomes true on a hit, so the search stops on later frames.
         for(Rectangle ship: shipListPlayer){
            if (ship.contains(x_finger, y_finger)) {

               // Takes the touched ship's own blocking zone out of the check list, so it does not
               // count against the ship's new position.
               for(Rectangle around:aroundListCheckPlayer){
                  if(around.contains(ship)){
                     aroundDell=around;
                  }
               }
               aroundListCheckPlayer.remove(aroundDell);

               shipPlayer=ship;

                 width=ship.getWidth();
                 height=ship.getHeight();

                 x_start_position=ship.getX();
                 y_start_position=ship.getY();

               for(Rectangle around:aroundListPlayer){
                  if(around.contains(ship)){
                     aroundPlayer=around;
                  }
               }

               // The enhanced for loop has no index, so i is counted by hand to learn which list
               // entry to change.
               shipIndex=i;
              
               _finger_touches_the_ship=true;
               _contains=true;
               _povorotButton=true;
               // Length in cells from the longer side: for example, 129/43 = 3 for a three-deck
               // ship. A square ship is one deck.
               if(ship.getWidth()>ship.getHeight()){
                  decks=(int)(ship.getWidth()/43);
               }
               if(ship.getWidth()<ship.getHeight()){
                  decks=(int)(ship.getHeight()/43);
               
               }
               if(ship.getWidth()==ship.getHeight()){
                     decks=1;
               }
            }
            i++;
         }         
      }
      // Carries the ship: its centre follows the pointer, and it snaps to the grid cell under the
      // centre of its first cell.
      if (_finger_touches_the_ship&&_contains) {
         x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
         y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
         // Switches the buttons off once per drag, so a ship carried over a button does not press
         // it.
         if(once){
            once=false;
            deactivateButtons();
         }
         xTexturesShipPlayer.set(shipIndex,x_finger-width/2);
         yTexturesShipPlayer.set(shipIndex,y_finger-height/2);

         shipPlayer.set(x_finger-width/2,y_finger-height/2,shipPlayer.getWidth(),shipPlayer.getHeight());
         shipListPlayer.set(shipIndex,shipPlayer);

         // The zone is kept one cell below and to the left of the ship, matching how all zones are
         // built.
         aroundPlayer.set(shipPlayer.getX()-43,shipPlayer.getY()-43,aroundPlayer.getWidth(),aroundPlayer.getHeight());
         aroundListPlayer.set(shipIndex,aroundPlayer);

         // Both flags are recomputed from scratch each frame, so the highlight always matches the
         // current position.
         cellCount=0;
         _display_cell_false=false;
         for(Rectangle cell:cellsPlayer){
            // The point 21 pixels in from the ship's lower-left corner is near the middle of its
            // first cell. For example, a two-deck ship with its centre at (200,200) has its corner
            // at (157,178.5); the point (178,199.5) lies in the cell at (172,158), which becomes
            // the snapped corner.
            if(cell.contains(shipPlayer.getX()+21,shipPlayer.getY()+21)){
               shipCheck=new Rectangle(cell.getX(),cell.getY(),shipPlayer.getWidth(),shipPlayer.getHeight());
               cellCount++;
               Verify_the_location(shipCheck);
            }
         }
      }
      // The stop test comes before the increment, so the red highlight lasts until the total time
      // first goes above one second.
      if(_startTime&&timeCounter>1){_startTime=false;}

      if(_startTime){timeCounter+=delta;}
   }
	   
   /**
    * Draws back to front: paper, background, grid letters, the player label and buttons, then red
    * highlights for refused spots, normal highlights for a valid drop, and the ships last so they
    * sit on top.
    */
   @Override
   public void present(float delta) {
      update(delta);

      batch.begin();
         batch.draw(res.tLeaf_paper,0+res.tLeaf_paper.offsetX,0+res.tLeaf_paper.offsetY);
         batch.draw(res.paperLeft,0+res.paperLeft.offsetX,0+res.paperLeft.offsetY);
         batch.draw(res.desk_mask,0+res.desk_mask.offsetX,0+res.desk_mask.offsetY);

         // Stretches the red line region to the full 1024-pixel width at the height set in Data.
         batch.draw(res.red_line,0+res.red_line.offsetX,Data.yRedLine+res.red_line.offsetY, 0-res.red_line.offsetX,0-res.red_line.offsetX, 1024,
                 res.red_line.getRegionHeight(),1,1,0);

         batch.draw(tr_BS_FON,0+res.textureGameSceneFon.offsetX,0+res.textureGameSceneFon.offsetY);
         batch.draw(res.tABCD,5+res.tABCD.offsetX,27+res.tABCD.offsetY);

         // The player label appears only in local two-player mode, drawn faded with alpha 0.15.
         if(!mData._bluetoothBattle&&!mData._onlineBattle){textPlayer.draw(batch,0.15f);}

         for(int i=0;i<arrButtons.size();i++){
            arrButtons.get(i).present(batch,delta);
         } 
         for(int i=0;i<arrButtonsText.size();i++){
				arrButtonsText.get(i).present(batch,delta,mg.getCamera());
         }

         // Red cells follow the snapped candidate, one per deck, laid out along the carried ship's
         // current orientation. Verify_the_location turns them on only when the candidate lies
         // fully on the grid but touches another ship's zone.
         if(decks==4 && _display_cell_false){
            if(shipPlayer.getWidth()>shipPlayer.getHeight()){
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheck.getX()+43+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheck.getX()+86+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheck.getX()+129+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);   
            }
            if(shipPlayer.getWidth()<shipPlayer.getHeight()){
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+43+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+86+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+129+res.textureCellfalse.offsetY);   
            }
         }

         if(decks==3 && _display_cell_false){
            if(shipPlayer.getWidth()>shipPlayer.getHeight()){
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheck.getX()+43+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheck.getX()+86+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);   
                      
            }
            if(shipPlayer.getWidth()<shipPlayer.getHeight()){
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+43+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+86+res.textureCellfalse.offsetY);   
                       
            }
         }

         if(decks==2 && _display_cell_false){
            if(shipPlayer.getWidth()>shipPlayer.getHeight()){
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheck.getX()+43+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);         
            }
            if(shipPlayer.getWidth()<shipPlayer.getHeight()){
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+43+res.textureCellfalse.offsetY);   
                       
            }
         }

         if(decks==1 && _display_cell_false){
            batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);         

         }

         // highlight the rotated position that was rejected

         if(_startTime&&decksCheck==4){
            // The orientation is read from shipCheckPovorot, the refused rotated shape, not from
            // the ship, which kept its old orientation.
            if(shipCheckPovorot.getWidth()>shipCheckPovorot.getHeight()){
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+86+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+129+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);   
            }
            if(shipCheckPovorot.getWidth()<shipCheckPovorot.getHeight()){
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+86+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+129+res.textureCellfalse.offsetY);   
            }
         }

         if(_startTime&&decksCheck==3){
            if(shipCheckPovorot.getWidth()>shipCheckPovorot.getHeight()){
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+86+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);   
            }
            if(shipCheckPovorot.getWidth()<shipCheckPovorot.getHeight()){
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);   
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+86+res.textureCellfalse.offsetY);   
            }
         }

         if(_startTime&&decksCheck==2){
            if(shipCheckPovorot.getWidth()>shipCheckPovorot.getHeight()){
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);         
            }
            if(shipCheckPovorot.getWidth()<shipCheckPovorot.getHeight()){
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
               batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);   
                       
            }
         }

         // A normal cell highlight shows where the ship will land if released now. It is shown
         // only while cellCount is positive, and cellCount is zero whenever the red cells are
         // shown.
         if(decks==4 && cellCount>0){
            if(shipPlayer.getWidth()>shipPlayer.getHeight()){
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
               batch.draw(res.textureCell,shipCheck.getX()+43+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);   
               batch.draw(res.textureCell,shipCheck.getX()+86+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);   
               batch.draw(res.textureCell,shipCheck.getX()+129+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);   
            }
            if(shipPlayer.getWidth()<shipPlayer.getHeight()){
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+43+res.textureCell.offsetY);   
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+86+res.textureCell.offsetY);   
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+129+res.textureCell.offsetY);   
            }
         }
         
         if(decks==3 && cellCount>0){
            if(shipPlayer.getWidth()>shipPlayer.getHeight()){
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
               batch.draw(res.textureCell,shipCheck.getX()+43+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);   
               batch.draw(res.textureCell,shipCheck.getX()+86+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);   
            }
            if(shipPlayer.getWidth()<shipPlayer.getHeight()){
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+43+res.textureCell.offsetY);   
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+86+res.textureCell.offsetY);   
            }
         }

         if(decks==2 && cellCount>0){
            if(shipPlayer.getWidth()>shipPlayer.getHeight()){
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
               batch.draw(res.textureCell,shipCheck.getX()+43+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);         
            }
            if(shipPlayer.getWidth()<shipPlayer.getHeight()){
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
               batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+43+res.textureCell.offsetY);   
                       
            }
         }

         if(decks==1 && cellCount>0){
            batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);         

         }

         Rectangle shipEd;
         for(int i=0; i<shipListPlayer.size();i++){
            shipEd=shipListPlayer.get(i);

            // Width divided by height gives the deck count for horizontal ships: 172/43 = 4 picks
            // the four-deck texture. Square ships take this branch, so one-deck ships are drawn
            // here.
            if(shipListPlayer.get(i).getWidth()>=shipListPlayer.get(i).getHeight()){

               switch((int)(shipEd.getWidth()/shipEd.getHeight())){
                  case 4:batch.draw(res.texture4gor, shipEd.getX()+res.texture4gor.offsetX, shipEd.getY()+res.texture4gor.offsetY);break;
                  case 3:batch.draw(res.texture3gor, shipEd.getX()+res.texture3gor.offsetX, shipEd.getY()+res.texture3gor.offsetY);break;
                  case 2:batch.draw(res.texture2gor, shipEd.getX()+res.texture2gor.offsetX, shipEd.getY()+res.texture2gor.offsetY);break;
                  case 1:batch.draw(res.texture1palubnii, shipEd.getX()+res.texture1palubnii.offsetX, shipEd.getY()+res.texture1palubnii.offsetY);break;
               }
            }

            // Tall ships use the vertical textures; there is no one-deck case, since a one-deck
            // ship is never taller than wide.
            if(shipListPlayer.get(i).getWidth()<shipListPlayer.get(i).getHeight()){

               switch((int)(shipEd.getHeight()/shipEd.getWidth())){
                  case 4:batch.draw(res.texture4ver, shipEd.getX()+res.texture4ver.offsetX, shipEd.getY()+res.texture4ver.offsetY);break;
                  case 3:batch.draw(res.texture3ver, shipEd.getX()+res.texture3ver.offsetX, shipEd.getY()+res.texture3ver.offsetY);break;
                  case 2:batch.draw(res.texture2ver, shipEd.getX()+res.texture2ver.offsetX, shipEd.getY()+res.texture2ver.offsetY);break;
               }
            }
         }

      batch.end();
   }


   /**
    * Records only that a touch began; update decides on the next frame whether a ship was hit.
    */
   @Override
   public boolean touchDown(int screenX, int screenY, int pointer, int button) {

      // Reads the position through Gdx.input rather than the screenX and screenY parameters.
      x_finger=(Gdx.input.getX()-MyGdxGame.svX)*1024/MyGdxGame.svW;
      y_finger=600-(Gdx.input.getY()-MyGdxGame.svY)*600/MyGdxGame.svH;

      _finger_touch=true;

      // Only the first pointer is kept, so a second finger cannot end a drag it did not start.
      if(fingerID == -1) {
         fingerID = pointer;
      }

      // Returning false lets the multiplexer pass the touch on to the button processors as well.
      return false;
   }

   /**
    * Ends a drag. The ship snaps to the valid candidate, goes back to the dock, or returns to
    * where it was picked up; then all lists are written and its zone goes back into the check
    * list.
    */
   @Override
   public boolean touchUp(int screenX, int screenY, int pointer, int button) {

      x_finger=(Gdx.input.getX()-MyGdxGame.svX)*1024/MyGdxGame.svW;
      y_finger=600-(Gdx.input.getY()-MyGdxGame.svY)*600/MyGdxGame.svH;

      _finger_touch=false;

      // Releases from other pointers, or releases with no ship carried, only clear the touch flag.
      if (_finger_touches_the_ship&&fingerID == pointer) {


         _display_cell_false=false;
         _finger_touches_the_ship = false;
         _contains = false;
         fingerID = -1;

         // Lets the next drag switch the buttons off again, and brings them back for this release.
         once = true;
         activateButtons();

         // A positive cellCount means the last frame's candidate passed Verify_the_location, so
         // shipCheck holds the snapped corner.
         if (cellCount>0){
            shipPlayer.set(shipCheck.getX(),shipCheck.getY(),shipPlayer.getWidth(),shipPlayer.getHeight());
         }

         if (cellCount ==0){

            // With no valid candidate, SetStartPosition decides between the dock, for a ship not
            // wholly on the grid, and the pick-up spot, for a ship still fully on the grid.
            SetStartPosition(shipPlayer);
            if(_startPosition){
               // Dock slots are horizontal, so a tall ship has its width and height swapped back,
               // along with its zone's, when it returns to the dock.
               if(shipPlayer.getHeight()>shipPlayer.getWidth()){
                  shipPlayer.set(xStartPosition.get(shipIndex),yStartPosition.get(shipIndex),shipPlayer.getHeight(),shipPlayer.getWidth());
                  aroundPlayer.set(xStartPosition.get(shipIndex)-43,yStartPosition.get(shipIndex)-43,aroundPlayer.getHeight(),aroundPlayer.getWidth());
               }

               if(shipPlayer.getHeight()<=shipPlayer.getWidth()){
                  shipPlayer.set(xStartPosition.get(shipIndex),yStartPosition.get(shipIndex),shipPlayer.getWidth(),shipPlayer.getHeight());

               }
            }

            // A ship dropped fully on the grid in a blocked spot goes back to where the drag
            // started, keeping its orientation.
            if(!_startPosition){
               shipPlayer.set(x_start_position,y_start_position,shipPlayer.getWidth(),shipPlayer.getHeight());
            }
         }


         // The same Rectangle object is written back, so every list entry for this ship matches
         // its final position.
         shipListPlayer.set(shipIndex,shipPlayer);

         xTextureShipPlayer=shipPlayer.getX();
         yTextureShipPlayer=shipPlayer.getY();
         xTexturesShipPlayer.set(shipIndex,xTextureShipPlayer);
         yTexturesShipPlayer.set(shipIndex,yTextureShipPlayer);


         aroundPlayer.set(shipPlayer.getX()-43,shipPlayer.getY()-43,aroundPlayer.getWidth(),aroundPlayer.getHeight());
         aroundListPlayer.set(shipIndex,aroundPlayer);
         // Puts the ship's zone back as a blocker for the other ships; update removed it when the
         // drag began.
         aroundListCheckPlayer.add(aroundPlayer);

         cellCount=0;
         
      }
      return false;
   }

   /**
    * Sets _startPosition when the ship does not cover exactly as many grid cells as it has decks,
    * that is, when part of it lies off the grid.
    */
   public void SetStartPosition(Rectangle ship){
      int vch=0;_startPosition=false;

      int vchEd=0;
      if(ship.getWidth()>ship.getHeight()){
         vchEd=(int)(ship.getWidth()/43);
      }
      if(ship.getWidth()<ship.getHeight()){
         vchEd=(int)(ship.getHeight()/43);

      }
      if(ship.getWidth()==ship.getHeight()){
            vchEd=1;
      }

      // A cell counts when the point 10 pixels inside its lower-left corner lies in the ship. For
      // a ship aligned to the grid this counts exactly the cells it covers.
      for(Rectangle cell:cellsPlayer){
         if(ship.contains(cell.getX()+10,cell.getY()+10)){
            vch++;
         }
      }

      if(vch!=vchEd){
         _startPosition=true;
      }
   }
	

   /**
    * Checks a snapped candidate in two ways: it must cover as many grid cells as it has decks, and
    * none of those cells may lie in any blocking zone. A failure clears cellCount.
    */
   public void Verify_the_location(Rectangle ship){
      int vch=0,vchEd=0,vchAr=0;
      if(ship.getWidth()>ship.getHeight()){
      vch=(int)(ship.getWidth()/43);
      }
      if(ship.getWidth()<ship.getHeight()){

         vch=(int)(ship.getHeight()/43);

      }
      if(ship.getWidth()==ship.getHeight()){
            vch=1;
      }

      // For example, a horizontal four-deck candidate at x=344 spans 344..516. Only the cells at
      // 344, 387 and 430 lie inside, so vchEd is 3, not 4, and the drop is refused without red
      // cells.
      for(Rectangle cell:cellsPlayer){
         if(ship.contains(cell.getX()+10,cell.getY()+10)){
            vchEd++;

            for(Rectangle around:aroundListCheckPlayer){
               if(around.contains(cell.getX()+10,cell.getY()+10)){
                  vchAr++;

               }
            }
         }
      }
      // Any failure hides the normal highlight.
      if(vchEd!=vch || vchAr>0){cellCount=0;}
      // Red cells appear only when the candidate fits the grid but overlaps a zone; a candidate
      // hanging off the grid gets no highlight at all.
      if(vchEd==vch &&  vchAr>0){_display_cell_false=true;}
   }


   /**
    * Runs the same two checks as Verify_the_location on the rotated shape. It records the deck
    * count in decksCheck for the red highlight and leaves the result in _povorot.
    */
   public void Verify_Povorot(Rectangle ship){
      int vch=0,vchEd=0,vchAr=0;_povorot=true;
      if(ship.getWidth()>ship.getHeight()){
      vch=(int)(ship.getWidth()/43);
      decksCheck=vch;
      }
      if(ship.getWidth()<ship.getHeight()){

         vch=(int)(ship.getHeight()/43);decksCheck=vch;
      }
      if(ship.getWidth()==ship.getHeight()){
            vch=1;decksCheck=vch;
      }

      for(Rectangle cell:cellsPlayer){
         if(ship.contains(cell.getX()+10,cell.getY()+10)){
            vchEd++;

            for(Rectangle around:aroundListCheckPlayer){
               if(around.contains(cell.getX()+10,cell.getY()+10)){
                  vchAr++;

               }
            }
         }
      }
      // _povorot starts true and is cleared if either the cell count or the zone check fails.
      if(vchEd!=vch||vchAr>0){_povorot=false;}
   }

   /**
    * Builds 100 cells of 43 pixels each, column by column, from (43,29) to (430,416), so the grid
    * spans x 43..473 and y 29..459, inside PlayerField.
    */
   public void Creation_of_playing_field(){
      int i,k;
      //поле для 1 игрока
      cellsPlayer=new ArrayList<>();

      // Spans 42..475 on both axes, one pixel wider than the grid on each side, so
      // Rectangle.contains accepts a ship lying on the grid's edge.
      PlayerField=new Rectangle(42,28,433,433);

      x_cellPlayer=43;
      y_cellPlayer=-14;

      // y is reset to -14 after each column, so the first cell of each column lands at y = -14 +
      // 43 = 29.
      for(i=0;i<10;i++){
         for(k=0;k<10;k++){
            y_cellPlayer+=43;
            cellPlayer=new Rectangle(x_cellPlayer,y_cellPlayer,43,43);
            cellsPlayer.add(cellPlayer);
         }
         x_cellPlayer+=43;
            y_cellPlayer=-14;
      }    
   }

   /**
    * Creates empty lists and fills the dock: one four-deck, two three-deck, three two-deck and
    * four one-deck ships in rows to the right of the grid, each with a zone one cell larger on
    * every side. This order fixes the meaning of each index.
    */
   public void Start_positions_ships(){
      shipListPlayer=new ArrayList<>();
      aroundListPlayer=new ArrayList<>();

      xTexturesShipPlayer=new ArrayList<>();
      yTexturesShipPlayer=new ArrayList<>();

      aroundListCheckPlayer=new ArrayList<>();

      xStartPosition=new ArrayList<>();
      yStartPosition=new ArrayList<>();

      // Coming back from the purchase scene, the saved layout is loaded first; Add_to_Lists then
      // records only the dock positions.
      if(mData.back_after_buyScene){
         start_positions_after_buyScene();
      }

      //4x палубный
      x_shipPlayer=559;
      // Dock rows are 86 pixels apart, so the rows of ships stay two cells apart.
      y_shipPlayer=416;
      width_ship=172;
      height_ship=43;
      // The zone is ship width plus two cells by three cells high: 172 + 86 = 258 by 129 for the
      // four-deck ship.
      width_around=258;
      height_around=129;

      Add_to_Lists(res.texture4gor,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      //3x палубный
      x_shipPlayer=559;
      y_shipPlayer=330;
      width_ship=129;
      height_ship=43;
      width_around=215;
      height_around=129;

      Add_to_Lists(res.texture3gor,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      x_shipPlayer=559+172;
      y_shipPlayer=330;
      width_ship=129;
      height_ship=43;
      width_around=215;
      height_around=129;

      Add_to_Lists(res.texture3gor,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      //2x палубный
      x_shipPlayer=559;
      y_shipPlayer=244;
      width_ship=86;
      height_ship=43;
      width_around=172;
      height_around=129;

      Add_to_Lists(res.texture2gor,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      x_shipPlayer=559+129;
      y_shipPlayer=244;
      width_ship=86;
      height_ship=43;
      width_around=172;
      height_around=129;

      Add_to_Lists(res.texture2gor,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      x_shipPlayer=559+258;
      y_shipPlayer=244;
      width_ship=86;
      height_ship=43;
      width_around=172;
      height_around=129;

      Add_to_Lists(res.texture2gor,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      //1x палубный

      x_shipPlayer=559;
      y_shipPlayer=158;
      width_ship=43;
      height_ship=43;
      width_around=129;
      height_around=129;

      Add_to_Lists(res.texture1palubnii,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      x_shipPlayer=559+86;
      y_shipPlayer=158;
      width_ship=43;
      height_ship=43;
      width_around=129;
      height_around=129;

      Add_to_Lists(res.texture1palubnii,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      x_shipPlayer=559+86*2;
      y_shipPlayer=158;
      width_ship=43;
      height_ship=43;
      width_around=129;
      height_around=129;

      Add_to_Lists(res.texture1palubnii,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);

      x_shipPlayer=559+86*3;
      y_shipPlayer=158;
      width_ship=43;
      height_ship=43;
      width_around=129;
      height_around=129;

      Add_to_Lists(res.texture1palubnii,x_shipPlayer,y_shipPlayer, width_ship,height_ship, width_around,height_around);
    }

   /**
    * Copies the stored layout from the holder for the current mode: the local two-player holder,
    * or the Bluetooth holder for both network modes. Each stored zone is added both as a zone and
    * as a blocker.
    */
   private void start_positions_after_buyScene() {
      if(!mData._bluetoothBattle&&!mData._onlineBattle){
         for(Rectangle ship:mData_P1vsP2.shipListPlayer1){ shipListPlayer.add(ship);}
         for(Rectangle around:mData_P1vsP2.aroundListPlayer1){ aroundListPlayer.add(around); aroundListCheckPlayer.add(around);}

         for(Float x:mData_P1vsP2.xTexturesShipPlayer1){ xTexturesShipPlayer.add(x);}
         for(Float y:mData_P1vsP2.yTexturesShipPlayer1){ yTexturesShipPlayer.add(y);}
      } else{
         for(Rectangle ship:mData_bluetooth.shipListPlayer1){ shipListPlayer.add(ship);}
         for(Rectangle around:mData_bluetooth.aroundListPlayer1){ aroundListPlayer.add(around); aroundListCheckPlayer.add(around);}

         for(Float x:mData_bluetooth.xTexturesShipPlayer1){ xTexturesShipPlayer.add(x);}
         for(Float y:mData_bluetooth.yTexturesShipPlayer1){ yTexturesShipPlayer.add(y);}
      }
   }

   /**
    * Adds one ship at (x,y) with size w by h and a zone of size ww by hh. The texture argument t
    * is not read.
    */
   public void Add_to_Lists(TextureAtlas.AtlasRegion t,float x,float y,float w,float h,float ww,float hh){
      // The zone corner comes from the fields x_shipPlayer and y_shipPlayer, which every caller
      // sets to the same values as x and y just before the call.
      x_ship_around=x_shipPlayer-43;
      y_ship_around=y_shipPlayer-43;

      shipPlayer=new Rectangle(x,y,w,h);
      aroundPlayer=new Rectangle(x_ship_around,y_ship_around,ww,hh);

      // When a saved layout was loaded, the ship and zone lists already hold it, so only the dock
      // position is recorded.
      if(!mData.back_after_buyScene) {
         shipListPlayer.add(shipPlayer);
         aroundListPlayer.add(aroundPlayer);
         aroundListCheckPlayer.add(aroundPlayer);

         xTexturesShipPlayer.add(x_shipPlayer);
         yTexturesShipPlayer.add(y_shipPlayer);
      }
      // Dock positions are recorded on both paths, so a ship from a saved layout can still be sent
      // back to its dock slot.
      xStartPosition.add(x);
      yStartPosition.add(y);
   }

    /**
     * Replaces every list with a random valid layout. Each ship is tried at random cells and
     * orientations until it fits, from the longest ship to the shortest. The lists are rebuilt in
     * the dock's index order, so xStartPosition still lines up.
     */
    public void Arrangement_of_ships_Player_Auto(){
      // New list objects replace the old ones; a reference to an old list taken elsewhere does not
      // see the new layout.
      shipListPlayer=new ArrayList<>();
      aroundListPlayer=new ArrayList<>();
      aroundListCheckPlayer=new ArrayList<>();

      xTexturesShipPlayer=new ArrayList<>();
      yTexturesShipPlayer=new ArrayList<>();

      boolean _aHorizontal;
      
      //4x палубный
      for(int i=0;i<1;i++){
         int _start=1;
         do{
				// Any of the 100 cells can be picked as the lower-left corner; candidates that run
				// off the grid are refused by the cell count below.
				cellPlayer=cellsPlayer.get((int)(Math.random()*(cellsPlayer.size())));

            x_shipPlayer=cellPlayer.getX();
            y_shipPlayer=cellPlayer.getY();

            _aHorizontal=false;
            if((int)(Math.random()*2)==1){_aHorizontal=true;}

            if(_aHorizontal){
               // When the flag is true the ship is 43 wide and 172 tall, and its zone is 129 by
               // 258.
               shipPlayer=new Rectangle(x_shipPlayer,y_shipPlayer,43,172);
               aroundPlayer=new Rectangle(x_shipPlayer-43,y_shipPlayer-43,129,258);
            } else{
               shipPlayer=new Rectangle(x_shipPlayer,y_shipPlayer,172,43);
               aroundPlayer=new Rectangle(x_shipPlayer-43,y_shipPlayer-43,258,129);
            }
            int vch=0;
            for (Rectangle cell:cellsPlayer) {
               if (shipPlayer.contains(cell.getX()+10, cell.getY()+10)){
                  vch++;
               }
            }
            // The four-deck ship is placed first, with no blockers yet, so it only has to cover
            // four grid cells.
            if(vch==4){
               _start=-1;
               shipListPlayer.add(shipPlayer); aroundListPlayer.add(aroundPlayer);

               // Blocking here is by grid cell: every cell whose inner point lies in the zone is
               // added. For example, a one-deck ship at (43,29) has the zone (0,-14,129,129),
               // which holds 4 cells.
               for (Rectangle cell:cellsPlayer) {
                  if (aroundPlayer.contains(cell.getX()+10, cell.getY()+10)){
                     aroundListCheckPlayer.add(cell);
                  }
               }
               if(_aHorizontal){
                  xTexturesShipPlayer.add(x_shipPlayer);
                  yTexturesShipPlayer.add(y_shipPlayer);
               }else{xTexturesShipPlayer.add(x_shipPlayer);yTexturesShipPlayer.add(y_shipPlayer);}
            }
         }while(_start>0);
      } 

      //3x палубный
      for(int i=0;i<2;i++){
         int _start=1;
         do{	
				cellPlayer=cellsPlayer.get((int)(Math.random()*(cellsPlayer.size())));

            x_shipPlayer=cellPlayer.getX();
            y_shipPlayer=cellPlayer.getY();

            _aHorizontal=false;
            if((int)(Math.random()*2)==1){_aHorizontal=true;}

            if(_aHorizontal){
               shipPlayer=new Rectangle(x_shipPlayer,y_shipPlayer,43,129);
               aroundPlayer=new Rectangle(x_shipPlayer-43,y_shipPlayer-43,129,215);
            } else{
               shipPlayer=new Rectangle(x_shipPlayer,y_shipPlayer,129,43);
               aroundPlayer=new Rectangle(x_shipPlayer-43,y_shipPlayer-43,215,129);
            }

            int vch=0,vchh=0;
            for (Rectangle cell:cellsPlayer) {
               if (shipPlayer.contains(cell.getX()+10, cell.getY()+10)){
                  vch++;
               }
               for (Rectangle around:aroundListCheckPlayer) {
                  if (shipPlayer.contains(around.getX()+10, around.getY()+10)){
                     vchh++;
                  }
               }
               // The test runs inside the cell loop, and vchh sums the blockers inside the ship
               // once per cell visited. After a ship is accepted, its own zone cells are in the
               // blocker list and lie inside it, so vchh is positive on the next pass and the ship
               // is not added twice.
               if(vch==3&vchh==0){
                  _start=-1;
               shipListPlayer.add(shipPlayer); aroundListPlayer.add(aroundPlayer);
               for (Rectangle cell_aH:cellsPlayer) {
                  if (aroundPlayer.contains(cell_aH.getX()+10, cell_aH.getY()+10)){
                     aroundListCheckPlayer.add(cell_aH);
                  }
               }
               if(_aHorizontal){
                  xTexturesShipPlayer.add(x_shipPlayer);
                  yTexturesShipPlayer.add(y_shipPlayer);
               }else{xTexturesShipPlayer.add(x_shipPlayer);yTexturesShipPlayer.add(y_shipPlayer);}
               }
            }
         }while(_start>0);
      }

      //2x палубный
      for(int i=0;i<3;i++){
         int _start=1;
         do{	
				cellPlayer=cellsPlayer.get((int)(Math.random()*(cellsPlayer.size())));

            x_shipPlayer=cellPlayer.getX();
            y_shipPlayer=cellPlayer.getY();

            _aHorizontal=false;
            if((int)(Math.random()*2)==1){_aHorizontal=true;}

            if(_aHorizontal){
               shipPlayer=new Rectangle(x_shipPlayer,y_shipPlayer,43,86);
               aroundPlayer=new Rectangle(x_shipPlayer-43,y_shipPlayer-43,129,172);
            } else{
               shipPlayer=new Rectangle(x_shipPlayer,y_shipPlayer,86,43);
               aroundPlayer=new Rectangle(x_shipPlayer-43,y_shipPlayer-43,172,129);
            }

            int vch=0,vchh=0;
            for (Rectangle cell:cellsPlayer) {
               if (shipPlayer.contains(cell.getX()+10, cell.getY()+10)){
                  vch++;
               }
               for (Rectangle around:aroundListCheckPlayer) {
                  if (shipPlayer.contains(around.getX()+10, around.getY()+10)){
                     vchh++;
                  }
               }
               if(vch==2&vchh==0){
                  _start=-1;
                  shipListPlayer.add(shipPlayer); aroundListPlayer.add(aroundPlayer);
                  for (Rectangle cell_aH:cellsPlayer) {
                     if (aroundPlayer.contains(cell_aH.getX()+10, cell_aH.getY()+10)){
                        aroundListCheckPlayer.add(cell_aH);
                     }
                  }

                  if(_aHorizontal){
                     xTexturesShipPlayer.add(x_shipPlayer);
                     yTexturesShipPlayer.add(y_shipPlayer);
                  }else{xTexturesShipPlayer.add(x_shipPlayer);yTexturesShipPlayer.add(y_shipPlayer);}
               }
            }
         }while(_start>0);
      }

      //1x палубный
      for(int i=0;i<4;i++){
         int _start=1;
         do{	
				cellPlayer=cellsPlayer.get((int)(Math.random()*(cellsPlayer.size())));

            x_shipPlayer=cellPlayer.getX();
            y_shipPlayer=cellPlayer.getY();

            shipPlayer=new Rectangle(x_shipPlayer,y_shipPlayer,43,43);
            aroundPlayer=new Rectangle(x_shipPlayer-43,y_shipPlayer-43,129,129);

            int vch=0,vchh=0;
            for (Rectangle cell:cellsPlayer) {
               if (shipPlayer.contains(cell.getX()+10, cell.getY()+10)){
                  vch++;
               }
               for (Rectangle around:aroundListCheckPlayer) {
                  if (shipPlayer.contains(around.getX()+10, around.getY()+10)){
                     vchh++;
                  }
               }
               // A one-deck ship covers a single cell and must not sit on any cell already blocked
               // by a placed ship's zone.
               if(vch==1&vchh==0){
                  _start=-1;
                  shipListPlayer.add(shipPlayer); aroundListPlayer.add(aroundPlayer);
                  for (Rectangle cell_aH:cellsPlayer) {
                     if (aroundPlayer.contains(cell_aH.getX()+10, cell_aH.getY()+10)){
                        aroundListCheckPlayer.add(cell_aH);
                     }
                  }

                  xTexturesShipPlayer.add(x_shipPlayer);
                  yTexturesShipPlayer.add(y_shipPlayer);
               }
            }
         }while(_start>0);
      }
		
         // Swaps the per-cell blockers for the zone rectangles, the form the drag and rotate
         // checks use, with one zone per ship.
         aroundListCheckPlayer=new ArrayList<>();
         for(Rectangle around:aroundListPlayer){
            aroundListCheckPlayer.add(around);
         }
   } 
   
	/**
	 * Rotates the last picked ship about its lower-left corner by swapping width and height. Its
	 * own zone is removed during the check. On success the ship and zone are rewritten; on failure
	 * the old zone goes back and the red highlight starts.
	 */
	private void Turn(){

      // If several zones contain the ship, the last one found is removed.
      for(Rectangle around:aroundListCheckPlayer){
         if(around.contains(shipPlayer)){
            aroundDell=around;
         }
      }
      aroundListCheckPlayer.remove(aroundDell);

      // For example, a horizontal three-deck ship at (43,29), 129 by 43, becomes 43 by 129 at the
      // same corner.
      shipCheckPovorot=new Rectangle(shipPlayer.getX(),shipPlayer.getY(),shipPlayer.getHeight(),shipPlayer.getWidth());
      Verify_Povorot(shipCheckPovorot);

      // The swapped zone keeps the one-cell margin: 215 by 129 becomes 129 by 215, moved to one
      // cell below and to the left of the corner.
      if(_povorot){
      shipPlayer.set(shipCheckPovorot.getX(),shipCheckPovorot.getY(),shipCheckPovorot.getWidth(),shipCheckPovorot.getHeight());

      shipListPlayer.set(shipIndex,shipPlayer);

      xTextureShipPlayer=shipPlayer.getX();
      yTextureShipPlayer=shipPlayer.getY();

      xTexturesShipPlayer.set(shipIndex,xTextureShipPlayer);
      yTexturesShipPlayer.set(shipIndex,yTextureShipPlayer);


       aroundPlayer.set(shipCheckPovorot.getX()-43,shipCheckPovorot.getY()-43,aroundPlayer.getHeight(),aroundPlayer.getWidth());
       aroundListPlayer.set(shipIndex,aroundPlayer);
       aroundListCheckPlayer.add(aroundPlayer);
      }
      // A refused rotation leaves the ship unchanged and starts the red highlight timer at zero.
      if(!_povorot){
         aroundListCheckPlayer.add(aroundDell);
         timeCounter=0;
         _startTime=true;}
  }

	/**
	 * Requires the whole carried ship inside the field, so a ship still in the dock cannot be
	 * rotated.
	 */
	private void ContainsPlayerFildShip() {
      if(PlayerField.contains(shipPlayer)){_turn=true;} else{_turn=false;}
  }

   /**
    * Checks that all ten ships lie in the field, then copies the layout into the holder for the
    * current mode and opens the next scene.
    */
   private void inBattle() {
      int vch=0;
		
         for(Rectangle ship:shipListPlayer){
            if(PlayerField.contains(ship)){vch++;}
         }
         // Ships in the dock lie outside PlayerField, so with any ship still there the count stays
         // below 10 and nothing happens.
         if(vch==10){
            _start=false;

            // Both Bluetooth and online play use the Bluetooth holder; only local two-player mode
            // uses the other one.
            if(!mData._bluetoothBattle&&!mData._onlineBattle) {
               mData_P1vsP2.Initialize_P1();

               for (Rectangle ship : shipListPlayer) {
                  mData_P1vsP2.shipListPlayer1.add(ship);
               }
               for (Rectangle around : aroundListPlayer) {
                  mData_P1vsP2.aroundListPlayer1.add(around);
               }

               for (Float x : xTexturesShipPlayer) {
                  mData_P1vsP2.xTexturesShipPlayer1.add(x);
               }
               for (Float y : yTexturesShipPlayer) {
                  mData_P1vsP2.yTexturesShipPlayer1.add(y);
               }
            }else{
               mData_bluetooth.Initialize_P1();

               for (Rectangle ship : shipListPlayer) {
                  mData_bluetooth.shipListPlayer1.add(ship);
               }
               for (Rectangle around : aroundListPlayer) {
                  mData_bluetooth.aroundListPlayer1.add(around);
               }

               for (Float x : xTexturesShipPlayer) {
                  mData_bluetooth.xTexturesShipPlayer1.add(x);
               }
               for (Float y : yTexturesShipPlayer) {
                  mData_bluetooth.yTexturesShipPlayer1.add(y);
               }
                  // Builds the outgoing layout text from the holder's list just filled.
                  add_String();
            }

            // Classic mode goes straight to the next placement or waiting scene; otherwise the
            // purchase scene comes first.
            if(!mData._bluetoothBattle&&!mData._onlineBattle) {
               if (mData.classic) {
                  mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
               } else {
                  mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_1_Scene, 0);
               }
            }else{
               if (mData.classic) {
                  mg.setStartLeaf(MyGdxGame.SceneName.WaitScene1,0);}
					 else { 
                  mg.setStartLeaf(MyGdxGame.SceneName.Buy_P1_bluetooth_Scene, 0);}
            }
         }

   }

    /**
     * Turns the stored layout into one space-separated text, truncating each coordinate to an int.
     * It expects ten ships, the count inBattle checks before calling it.
     */
    private void add_String() {
      String[] x = new String[10];
      String[] y = new String[10];
      String[] w = new String[10];
      String[] h = new String[10];

      int i=0;
      for(Rectangle ship:mData_bluetooth.shipListPlayer1){
         int xx=(int)ship.getX();
         int yy=(int)ship.getY();
         int ww=(int)ship.getWidth();
         int hh=(int)ship.getHeight();

         String xS =  String.valueOf(xx);
         String yS =  String.valueOf(yy);
         String wS =  String.valueOf(ww);
         String hS =  String.valueOf(hh);

         x[i]=xS;
         y[i]=yS;
         w[i]=wS;
         h[i]=hS;
         i++;
      }
      // Each group holds one value per ship, in list order: all ten x values, then all y, then
      // widths and heights.
      String X1 = x[0]+" "+x[1]+" "+x[2]+" "+x[3]+" "+x[4]+" "+x[5]+" "+x[6]+" "+x[7]+" "+x[8]+" "+x[9];
      String Y1 = y[0]+" "+y[1]+" "+y[2]+" "+y[3]+" "+y[4]+" "+y[5]+" "+y[6]+" "+y[7]+" "+y[8]+" "+y[9];
      String W1 = w[0]+" "+w[1]+" "+w[2]+" "+w[3]+" "+w[4]+" "+w[5]+" "+w[6]+" "+w[7]+" "+w[8]+" "+w[9];
      String H1 = h[0]+" "+h[1]+" "+h[2]+" "+h[3]+" "+h[4]+" "+h[5]+" "+h[6]+" "+h[7]+" "+h[8]+" "+h[9];

      // The text starts with code 12000, followed by 40 numbers. For example, a horizontal
      // four-deck ship at (43,29) adds 43, 29, 172 and 43 to the four groups.
      mData_bluetooth.ShipsStr ="12000"+" "+X1+" "+Y1+" "+W1+" "+H1;
    }


	//Interface input
   public void activateButtons() {
      // The multiplexer appends processors at the end, so the scene, added first, keeps seeing
      // touches before the buttons.
      for(int i=0;i<arrButtons.size();i++){
         inputMultiplexer.addProcessor(arrButtons.get(i));
      }
		for(int i=0;i<arrButtonsText.size();i++){ 
         inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
		}
   }


	/**
	 * Used during a drag, so moving a ship over a button does not press it.
	 */
	public void deactivateButtons() {
      for(int i=0;i<arrButtons.size();i++){
         inputMultiplexer.removeProcessor(arrButtons.get(i));
      }
		for(int i=0;i<arrButtonsText.size();i++){ 
         inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
		}
   }
	   
	/**
	 * The device back key does the same as the on-screen back button: it tells the opponent,
	 * leaves the online room, and chooses the scene by mode.
	 */
	@Override
   public boolean keyDown(int keycode) {
      if (keycode == Input.Keys.BACK) {
         if (mData._onlineBattle) {
            sendGoogle("5");
            mg.onlineMultiplayerResolver.leaveGame();
         }
         if (mData._bluetoothBattle) {
            sendBluetooth("5");
         }

         if(mData._bluetoothBattle) {
            mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
         } else {
            if(mData._onlineBattle){
               mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
            } else {
               mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
            }
         }

           }
      return false;
   }

   /**
    * Adds the letter G in front of the message and sends it only in Bluetooth play; in other modes
    * it does nothing.
    */
   public void sendBluetooth(String message){
		if(!mData._bluetoothBattle){
         return;
        }
		// The text is encoded with the platform's default charset by String.getBytes().
		mg.getBluetoothManager().sendMessage(("G" + message).getBytes());
   }

    /**
     * Same G prefix and no-op rule as sendBluetooth, but for online play, through the reliable
     * channel.
     */
    public void sendGoogle(String message){
		if(!mData._onlineBattle){
         return;
        }
		mg.onlineMultiplayerResolver.sendReliableMessage(("G" + message).getBytes());
    }

    /**
     * Registers what happens when the scene's transition animation ends, so an exit set up by the
     * peer handlers also happens after the animation.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
					 // Takes effect only after a leave message or a peer leaving has set
					 // backInMenu; it picks the same target scenes as those handlers.
					 if(mData.backInMenu) {
                 if (mData._onlineBattle) {
                     if(mData_bluetooth.quick_game){
								mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1=false;
                        mData_bluetooth._winP2=false;
                          mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
                        } else {
                         mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                 }else {mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);}
							}
            }
        });
    }
	    
	@Override
   public boolean keyUp(int keycode) {
      return false;
   }

	@Override
   public boolean keyTyped(char character) {
      return false;
   }		
		
	/**
	 * Returns false because dragging is handled by polling the pointer in update, not by this
	 * event.
	 */
	@Override
   public boolean touchDragged(int screenX, int screenY, int pointer) {
      return false;
   }

	@Override
   public boolean mouseMoved(int screenX, int screenY) {
      return false;
   }
		
	@Override
   public boolean scrolled(float amountX, float amountY) {
      return false;
   }		
		
	@Override
   public void restoreCompleted() {

   }		
		
	@Override
   public void pause() {

   }		
		
	@Override
   public void resume() {

   }		
		
	/**
	 * Only the sprite batch is created by this scene; it is the only object freed here.
	 */
	@Override
   public void dispose() {
      batch.dispose();
   }

	/**
	 * Gives the scene's multiplexer to callers, which hold the scene and all its buttons.
	 */
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	/**
	 * Sets the label scale and vertical offset for the AUTO and NEXT buttons from the current
	 * language.
	 */
	private void setParamForTextButtons() {
		switch (Language.language) {
			case EN:
			case ZH_CN:
			case FR:
			case ES:
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
				break;
			case DE:
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.1f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
				break;
			case IT:
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 0.95f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
				break;
			case PT:
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 0.85f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
				break;
			case RU:
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 6;
				deltaYNextLabel = 6;
				break;
			case JA:
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 5;
				deltaYNextLabel = 5;
				break;
			case KO:
			case ZH_TW:
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 5;
				deltaYNextLabel = 5;
				break;
			// For languages not listed, the fields keep their Java defaults of 0.
			default:
				break;
		}
	}
}
