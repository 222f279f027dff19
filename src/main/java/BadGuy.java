/*
 * Holds one enemy's position, state and pre-rolled random tables. makeRandoms fills the height and
 * drift tables, Initialise restarts the enemy at X 100 with the next height, and drawBadGuy
 * drifts, draws, steps the explosion frames and scrolls it left; killBadGuy clears it and plays
 * tone 0.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Bad guy static co ords and variables
public class  BadGuy {

	protected int X = 100;
	protected int Y = 35;

	protected int Active = 0;

	protected int freqIndex =0;
	protected int moveIndex = 0;

	protected long FREQUENCY[] = {100,200,300,400,500,600,700,800,900,1000};
	protected int drawFrame = 0;

	private int RANDOM_Y[] = new int[20];
	private int RANDOM_MOVE[] = new int[20];

	private int yIndex = 0;
	Random generator;

	protected Image[] badguyimg = new Image[3];


	//Initilise all images badguy
	public BadGuy(){

		try {

			badguyimg[0] = Image.createImage("/badguy.png");
			badguyimg[1] = Image.createImage("/explode.png");
			badguyimg[2] = Image.createImage("/explode2.png");

        } catch (IOException e) {

        }

	}

	protected void Initialise(){

		Active = 1;

		// Before makeRandoms runs both tables are zero, so Y starts at 0; the index wraps after 20
		// uses.
		Y = RANDOM_Y[yIndex];
		X = 100;

		drawFrame = 0;

		yIndex ++;

		if(yIndex > (RANDOM_Y.length-1)) yIndex =0;



	}


	protected void drawBadGuy(Graphics g, int Force, int LEVEL){

		if(Active == 1){

			if(LEVEL > 0){

				// A roll over 50 with Y under 50 adds LEVEL to Y; otherwise Y drops by LEVEL while
				// above 10, e.g. LEVEL 2, roll 60, Y 30 gives 32.
				if((RANDOM_MOVE[moveIndex] > 50 ) && (Y<  50)){

					Y+=LEVEL;

				}else if(Y > 10){

					Y-=LEVEL;

				}

				moveIndex ++;
				if(moveIndex > (RANDOM_MOVE.length-1)) moveIndex = 0;

			}

			g.drawImage(badguyimg[drawFrame], X, Y,  Graphics.TOP | Graphics.LEFT);

			// Frame 2 is tested before 1 becomes 2, so each explosion frame shows for one call.
			if(drawFrame == 2)killBadGuy();
			if(drawFrame == 1)drawFrame = 2;

			X-=Force + 1;
			if(X < -10)Active = 0;

		}

	}

	protected void killBadGuy(){

		Active = 0;
		drawFrame = 0;

		new PlaySound().run(0);

	}

	public void makeRandoms(){

		for(int k =0;k<RANDOM_Y.length;k++){

			generator = new Random(System.currentTimeMillis());

			RANDOM_Y[k] = 5 + (Math.abs(generator.nextInt()) % 40);
			RANDOM_MOVE[k] = 10 + (Math.abs(generator.nextInt()) % 100);

			try {
				Thread.sleep(2);
			} catch (Exception e) {

			}

		}

	}


}
