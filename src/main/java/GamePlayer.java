/*
 * Holds the player's position, speed index and animation frame. drawPlayer draws the frame,
 * toggles 0 and 1 for flight, and walks explosion frames 2 then 3 into killPlayer, which resets
 * height and plays tone 2; speedUp and slowDown keep X_FORCE a valid index into X_FORCEARRAY.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* GamePlayer class handles all the player stuff


*/

public class GamePlayer {



	protected int DIRECTION;

	protected int playerX = 0;
	protected int playerY = 25;

	protected int X_FORCE =0;
	protected int X_FORCEARRAY[] = {0,1,1,1,1,1,1,2,2,2,2,2,2};

	protected int drawFrame = 0;
	protected Image[] playerimg = new Image[4];


/* Constructor loads images on first entry */
	public GamePlayer(){


	try {

			playerimg[0] = Image.createImage("/player.png");

			playerimg[1] = Image.createImage("/player2.png");

			playerimg[2] = Image.createImage("/explode.png");

			playerimg[3] = Image.createImage("/explode2.png");

        } catch (IOException e) {

        }

	}

/* Blit the player to screen */
	protected int drawPlayer(Graphics g){


				g.drawImage(playerimg[drawFrame], playerX, playerY,  Graphics.TOP | Graphics.LEFT);

				if(drawFrame == 0)drawFrame = 1;
				else if(drawFrame == 1)drawFrame = 0;

				// At frame 3 killPlayer resets drawFrame to 0, so the check below leaves it at 0.
				if(drawFrame ==3){
					killPlayer();
					}

				if(drawFrame == 2)drawFrame = 3;


				return 2;

		}

	protected void speedUp(){

		X_FORCE++;

		if(X_FORCE > (X_FORCEARRAY.length-1))X_FORCE = X_FORCEARRAY.length-1;
	}

	protected void slowDown(){


		// e.g. X_FORCE 1 becomes -1 and is clamped to 0.
		X_FORCE-=2;

		if(X_FORCE < 0) X_FORCE =0;
	}

	protected void killPlayer(){

		drawFrame = 0;
		playerY = 25;

		new PlaySound().run(2);
	}

}
