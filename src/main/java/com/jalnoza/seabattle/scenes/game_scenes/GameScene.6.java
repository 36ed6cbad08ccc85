package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Scene;

import java.util.ArrayList;

/**
 * Scene for the battle phase: builds the two 10x10 fields of 43-pixel cells, places the computer's
 * fleet at random, copies in the player's fleet and works out target cells on the player's field.
 */
public class GameScene extends Scene implements InputProcessor {
    /**
     * Static, so every GameScene shares this list and Creation_of_playing_fields replaces it for
     * all of them.
     */
    private static ArrayList<Rectangle> cells;
    private ArrayList<Rectangle> cellsPlayer;
    private ArrayList<Rectangle> cellsPlayerRandom;
    private static ArrayList<Rectangle> shipList;
    private Rectangle ship;
    private Rectangle shipPlayer;
    private ArrayList<Rectangle> shipListPlayer;
    private float x_ship;
    private float y_ship;
    private ArrayList<Rectangle> aroundList;
    private ArrayList<Rectangle> aroundListPlayer;
    private Rectangle around;
    private ArrayList<Rectangle> aroundListCheck;
    private float x_cell;
    private float y_cell;
    private Rectangle cell;
    private float x_cellPlayer;
    private float y_cellPlayer;
    private Rectangle cellPlayer;
    /**
     * The earlier of two hits on the player's field; create_2_cells_3Shot needs it non-null and
     * aligned with cellPlayer.
     */
    private Rectangle cellPlayer_zapomnil = null;
    /**
     * One flag per cell of a 10x10 field; Arrangement_of_ships_PC sets every flag back to true.
     */
    private boolean[] boolPlayer = new boolean[100];
    boolean _2_cell = false;
    int z;
    private Data mData;
    private ArrayList<Float> xTexturesShip;
    private ArrayList<Float> yTexturesShip;
    private ArrayList<Rectangle> List_2_Cells_3Shot;
    ArrayList<Rectangle> List_Cells;
    private ArrayList<Float> xTexturesShipPlayer;
    private ArrayList<Float> yTexturesShipPlayer;
    private float decks;
    private Rectangle addRect;

    /**
     * From two hits in one row or column, builds the two cells that extend that line, one past
     * each end. Example: cellPlayer (86,115) and cellPlayer_zapomnil (86,72) give (86,158) and
     * (86,29). If the two cells are equal or not aligned, no branch runs and the list stays empty,
     * but _2_cell is still set.
     */
    private void create_2_cells_3Shot(){
        List_2_Cells_3Shot = new ArrayList<Rectangle>();
        float  x = cellPlayer.getX();
        float y = cellPlayer.getY();
        float x_zap = cellPlayer_zapomnil.getX();
        float y_zap = cellPlayer_zapomnil.getY();

        // Each branch picks the direction from cellPlayer_zapomnil to cellPlayer. It goes one cell
        // beyond cellPlayer in that direction and one cell beyond cellPlayer_zapomnil in the
        // opposite one.
        if(x==x_zap && y>y_zap){
            _cellPl =  new Rectangle(x, y+43, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                // A candidate is kept only if its probe point lies in a cell of cellsPlayerRandom,
                // so positions off the field are dropped. Cell interiors never overlap, so one
                // candidate matches at most one cell.
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
            _cellPl =  new Rectangle(x_zap, y_zap-43, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
        }
        if(x>x_zap && y==y_zap){
            _cellPl =  new Rectangle(x+43, y, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
            _cellPl =  new Rectangle(x_zap-43, y_zap, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
        }
        if(x==x_zap && y<y_zap){
            _cellPl =  new Rectangle(x, y-43, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
            _cellPl =  new Rectangle(x_zap, y_zap+43, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
        }
        if(x<x_zap && y==y_zap){
            _cellPl =  new Rectangle(x-43, y, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
            _cellPl =  new Rectangle(x_zap+43, y_zap, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
        }
        // _cellPl is left holding the last candidate built, whether or not it was kept.
        _2_cell = true;
    }

    /**
     * Leaves _cellPl on the last cell in cellsPlayerRandom whose probe point lies inside
     * shipPlayer; if none does, _cellPl keeps its old value.
     */
    private void Find_4_cell(){
        for (Rectangle rect: cellsPlayerRandom
             ) {
            if(shipPlayer.contains(rect.getX()+10,rect.getY()+10))
                _cellPl = rect;
        }
    }

    /**
     * Collects the other cells of shipPlayer, given that cellPlayer is one of its cells. A 43x43
     * ship matches neither orientation, so the list stays empty.
     */
    private void find_cells_ship(){
        List_Cells = new ArrayList<Rectangle>();
        if(shipPlayer.getWidth()>shipPlayer.getHeight()) {
            // A length that is a multiple of 43 gives a whole deck count, e.g. 172 / 43 = 4.
            decks = shipPlayer.getWidth() / 43;
            if (decks == 4){
                addRect =  new Rectangle(cellPlayer.getX()+43, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX()+86, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX()+129, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                // If the forward side did not hold all decks - 1 other cells, the hit was not at
                // the ship's start, so the backward side is scanned as well. Example: a ship at x
                // 129..301 hit at 215 finds 258 forward, then 172 and 129 backward.
                if (List_Cells.size()!=3){
                    addRect =  new Rectangle(cellPlayer.getX()-43, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX()-86, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX()-129, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }


                }
            if (decks == 3){
                addRect =  new Rectangle(cellPlayer.getX()+43, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX()+86, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=2){
                    addRect =  new Rectangle(cellPlayer.getX()-43, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX()-86, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }

            }
            if (decks == 2){
                addRect =  new Rectangle(cellPlayer.getX()+43, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=1){
                    addRect =  new Rectangle(cellPlayer.getX()-43, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }
            }

            }
        // Same search on the vertical axis, going up before going down.
        if(shipPlayer.getWidth()<shipPlayer.getHeight()){
            decks = shipPlayer.getHeight() / 43;
            if (decks == 4){
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+43, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+86, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+129, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=3){
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-43, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-86, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-129, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }

            }
            if (decks == 3){
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+43, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+86, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=2){
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-43, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-86, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }

            }
            if (decks == 2){
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+43, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=1){
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-43, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }
            }
        }
    }

    Rectangle _cellPl;

    /**
     * Both fields are stored column by column with the lowest row first, so index = column * 10 +
     * row. Rows sit at y = 29..416 because y starts at -14 and is raised before each cell. The
     * computer's columns run x = 559..946 and the player's run x = 43..430.
     */
    public void Creation_of_playing_fields() {

        cells = new ArrayList<Rectangle>();
        x_cell = 559;
        y_cell = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cell += 43;
                cell = new Rectangle(x_cell, y_cell, 43, 43);
                cells.add(cell);
            }
            x_cell += 43;
            y_cell = -14;
        }

        cellsPlayer = new ArrayList<Rectangle>();
        cellsPlayerRandom = new ArrayList<Rectangle>();
        x_cellPlayer = 43;
        y_cellPlayer = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cellPlayer += 43;
                cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
                // Both lists receive the same Rectangle objects, so a cell reached through one
                // list is the same instance as in the other.
                cellsPlayerRandom.add(cellPlayer);
            }
            x_cellPlayer += 43;
            y_cellPlayer = -14;
        }
    }


    /**
     * Places 1 four-deck, 2 three-deck, 3 two-deck and 4 one-deck ships. Each starts at the
     * lower-left corner of a random cell and grows up (type 1) or right (type 0). There is no
     * attempt limit: each while loop retries until a spot fits. xTexturesShip and yTexturesShip
     * must already exist.
     */
    public void Arrangement_of_ships_PC() {
        shipList = new ArrayList<Rectangle>();
        aroundList = new ArrayList<Rectangle>();
        aroundListCheck = new ArrayList<Rectangle>();
        int count=0, count2 =0;
        int type;

        z = 1;
        while (z > 0) {
            // Math.random() is below 1, so index stays within 0..99, and type is 0 or 1.
            int index = (int) (Math.random() * cells.size());
            cell = cells.get(index);
            x_ship = cell.getX();
            y_ship = cell.getY();
            type = (int)(Math.random()*2);
            count = 0;
            for (int j = 0; j < cells.size(); j++) {
                if (type == 1) {
                    ship = new Rectangle(x_ship, y_ship, 43, 172);
                    // The around rectangle is the ship grown by one cell on every side, e.g.
                    // 172x43 becomes 258x129 at (x-43, y-43).
                    around = new Rectangle(x_ship - 43, y_ship - 43, 129, 258);
                } else {
                    ship = new Rectangle(x_ship, y_ship, 172, 43);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 258, 129);
                }
                // Rectangle.contains includes the edges, so probing a cell's corner would also hit
                // its neighbours. The +10 probe lies inside exactly one cell. A count equal to the
                // deck count means the ship lies wholly on the field.
                if (ship.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {
                    count++;
                }
            }
            if (count == 4) {
                shipList.add(ship);
                aroundList.add(around);
                z = -1;
                for (int j = 0; j < cells.size(); j++) {
                    // Cells of the ring around each placed ship go into aroundListCheck, so later
                    // ships cannot share or touch a placed ship's cells, even diagonally.
                    if (around.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {
                        aroundListCheck.add(cells.get(j));
                    }
                }
                // An anchor is appended each time a ship is appended to shipList, which keeps the
                // texture lists index-aligned with shipList.
                if (type == 1) {
                    xTexturesShip.add(x_ship);
                    yTexturesShip.add(y_ship);
                } else {
                    xTexturesShip.add(x_ship);
                    yTexturesShip.add(y_ship);
                }
            }
        }
        for (int i = 0; i < 2; i++) {
            z = 1;
            count = 0;
            while (z > 0) {
                int index = (int) (Math.random() * cells.size());
                cell = cells.get(index);
                x_ship = cell.getX();
                y_ship = cell.getY();
                type = (int)(Math.random()*2);
                count = 0;
                count2 = 0;
                for (int j = 0; j < cells.size(); j++) {
                    if (type == 1) {
                        ship = new Rectangle(x_ship, y_ship, 43, 129);
                        around = new Rectangle(x_ship - 43, y_ship - 43, 129, 215);
                    } else {
                        ship = new Rectangle(x_ship, y_ship, 129, 43);
                        around = new Rectangle(x_ship - 43, y_ship - 43, 215, 129);
                    }

                    if (ship.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {
                        count++;
                    }
                    // count2 counts blocked cells covered by the candidate. Any value above zero
                    // rejects the spot. The four-deck ship skips this test because nothing is
                    // blocked when it is placed first.
                    for (int k = 0; k < aroundListCheck.size(); k++) {

                        if (ship.contains(aroundListCheck.get(k).getX() + 10, aroundListCheck.get(k).getY() + 10)) {
                            count2++;
                        }
                    }
                    // Non-short-circuit &, but both operands are plain comparisons, so the outcome
                    // is the same as &&.
                    if(count == 3 & count2 == 0) {
                        shipList.add(ship);
                        aroundList.add(around);
                        for (int k = 0; k < cells.size(); k++) {
                            if (around.contains(cells.get(k).getX() + 10, cells.get(k).getY() + 10)) {
                                aroundListCheck.add(cells.get(k));
                            }
                        }
                        z = -1;
                        if (type == 1) {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        } else {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < 3; i++) {
            z = 1;
            count = 0;
            while (z > 0) {
                int index = (int) (Math.random() * cells.size());
                cell = cells.get(index);
                x_ship = cell.getX();
                y_ship = cell.getY();
                type = (int)(Math.random()*2);
                count = 0;
                count2 = 0;
                for (int j = 0; j < cells.size(); j++) {

                    if (type == 1) {
                        ship = new Rectangle(x_ship, y_ship, 43, 86);
                        around = new Rectangle(x_ship - 43, y_ship - 43, 129, 172);

                    } else {
                        ship = new Rectangle(x_ship, y_ship, 86, 43);
                        around = new Rectangle(x_ship - 43, y_ship - 43, 172, 129);

                    }
                    if (ship.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {

                        count++;
                    }
                    for (int k = 0; k < aroundListCheck.size(); k++) {

                        if (ship.contains(aroundListCheck.get(k).getX() + 10, aroundListCheck.get(k).getY() + 10)) {
                            count2++;
                        }
                    }
                    if(count == 2 & count2 == 0) {
                        shipList.add(ship);
                        aroundList.add(around);
                        for (int k = 0; k < cells.size(); k++) {
                            if (around.contains(cells.get(k).getX() + 10, cells.get(k).getY() + 10)) {
                                aroundListCheck.add(cells.get(k));
                            }
                        }
                        z = -1;
                        if (type == 1) {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        } else {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            z = 1;
            while (z > 0) {
                int index = (int) (Math.random() * cells.size());
                cell = cells.get(index);
                x_ship = cell.getX();
                y_ship = cell.getY();
                count = 0;
                count2 = 0;
                for (int j = 0; j < cells.size(); j++) {
                    ship = new Rectangle(x_ship, y_ship, 43, 43);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 129, 129);
                    if (ship.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {
                        count++;
                    }
                    for (int k = 0; k < aroundListCheck.size(); k++) {

                        if (ship.contains(aroundListCheck.get(k).getX() + 10, aroundListCheck.get(k).getY() + 10)) {
                            count2++;
                        }
                    }
                    if(count == 1 & count2 == 0) {
                        shipList.add(ship);
                        aroundList.add(around);
                        for (int k = 0; k < cells.size(); k++) {
                            if (around.contains(cells.get(k).getX() + 10, cells.get(k).getY() + 10)) {
                                aroundListCheck.add(cells.get(k));
                            }
                        }
                        z = -1;

                        xTexturesShip.add(x_ship);
                        yTexturesShip.add(y_ship);

                    }
                }
            }

        }
        for (int i = 0; i < boolPlayer.length; i++) {

            boolPlayer[i] = true;
        }
    }


    /**
     * Appends the player's ships, surrounding areas and texture anchors from mData. Nothing is
     * cleared first, so a second call duplicates every entry. The target lists must already exist.
     */
    public void Arrangement_of_ships_Player(){

        for (Rectangle rect: mData.shipListPlayer
        ) {
            shipListPlayer.add(rect);

        }
        for (Rectangle rect: mData.aroundListPlayer
        ) {
            aroundListPlayer.add(rect);

        }
        for (Float i: mData.xTexturesShipPlayer
        ) {
            xTexturesShipPlayer.add(i);

        }
        for (Float i: mData.yTexturesShipPlayer
        ) {
            yTexturesShipPlayer.add(i);

        }
    }


}
