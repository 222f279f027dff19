/*
 * Same player state and movement as GamePlayer, but drawPlayer reports 99 on the call that
 * finishes the explosion, and killPlayer resets frame and height without a sound.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Player class handles all the player stuff

public class Player {

	protected int DIRECTION;

	protected int playerX = 0;
	protected int playerY = 25;

	protected int X_FORCE =0;
	protected int[] X_FORCEARRAY = {0,1,1,1,1,1,1,2,2,2,2,2,2};

	protected int drawFrame = 0;
	protected Image[] playerimg = new Image[4];


//Constructor loads images on first entry
	public Player(){

		try {

			playerimg[0] = Image.createImage("/player.png");
			playerimg[1] = Image.createImage("/player2.png");
			playerimg[2] = Image.createImage("/explode.png");
			playerimg[3] = Image.createImage("/explode2.png");

        } catch (IOException e) {

        }

	}

//Blit the player to screen
	protected int drawPlayer(Graphics g){

		// Returned each frame while the player lives; 99 signals the explosion has ended.
		int retInt = 2;

		g.drawImage(playerimg[drawFrame], playerX, playerY,  Graphics.TOP | Graphics.LEFT);

		if(drawFrame == 0) {

			drawFrame = 1;

		} else if(drawFrame == 1) {

			drawFrame = 0;

		}

		// e.g. a hit sets frame 2: that call draws it and moves to 3; the next draws 3, resets to
		// 0 via killPlayer and returns 99.
		if(drawFrame ==3){

			killPlayer();
			retInt = 99;

		}

		if(drawFrame == 2)drawFrame = 3;


		return retInt;

	}


	protected void speedUp(){

		X_FORCE++;

		if(X_FORCE > (X_FORCEARRAY.length-1))X_FORCE = X_FORCEARRAY.length-1;

	}

	protected void slowDown(){

		X_FORCE-=2;

		if(X_FORCE < 0) X_FORCE =0;

	}

	protected void killPlayer(){

		drawFrame = 0;
		playerY = 25;


	}

}
