import com.siemens.mp.media.Manager;
import com.siemens.mp.media.MediaException;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* ImageCanvas is main canvas class. It handles general parallax and level stuff

*/

public class ImageCanvas extends Canvas implements Runnable{

	//setup game player
	GamePlayer gameplayer;

	//setup bullet
	Bullet bullet;

	//setup bad baddies
	BadGuy  badguy;

	//setup music player
	com.siemens.mp.media.Player musicPlayer;

	//Initial presets which can obviously be changed

	private int SCREEN_WIDTH = 101;
	private int SCREENBOTTOM = 80;

	//Parralax
	protected int[] PARRALAX_XADD = {10,5,3,1,1};
	/**
	 * tiles and PARRALAX_YSTART are indexed with the same i, so all three arrays need this length.
	 */
	protected int PARRALAX_LEVELS = PARRALAX_XADD.length;

	protected int[] PARRALAX_YSTART ={63,50,58,0,39};

	private int CAMERA_X = 0;

	private int MAX_BADDIES = 1;
	private int NO_BADDIES =0;

	//States are 0=Title Screen,1=Initialise Game, 2=Play Game, 99= PlayerDeath

	public int GAME_STATE = 0;
	public int LEVEL= 0;
	public int SCORE = 0;

	Image titleimg;
	Image[] tiles = new Image[PARRALAX_LEVELS];


	// ImageCanvas Constructor loads initial images and sets up start thread

	public ImageCanvas (){

	try {
				tiles[0] = Image.createImage("/floor.png");
				tiles[1] = Image.createImage("/brown.png");
				tiles[2] = Image.createImage("/floor2.png");
				tiles[3] = Image.createImage("/blue.png");
				tiles[4] = Image.createImage("/mountain2.png");
				titleimg = Image.createImage("/title.png");

        } catch (java.io.IOException e) {

        }

		//Init player
		gameplayer = new GamePlayer();

		//Init bullet
		bullet = new Bullet();

		//Init bad guys
		badguy = new BadGuy();
		// Must run before the first Initialise, or every spawn height is 0.
		badguy.makeRandoms();

			try {
								musicPlayer = Manager.createPlayer("/airwolf.mid");
								musicPlayer.realize();
								musicPlayer.start();
					} catch (MediaException ex) {
					} catch (IOException ex) {
					}

		// The game thread starts inside the constructor and runs until GAME_STATE is 99.
		new Thread(this).start();

		System.out.println("threadstart");
	}

	//Main game loop. Pause thread and call repaint

	public void run(){


	// States 90 to 98 only repaint, with no frame delay, and 99 ends the loop.
	while(GAME_STATE != 99) {

		if(GAME_STATE <90){

			// 66 ms a frame is about 15 frames a second.
			final int FRAME_DELAY = 66;// delay between frames (66 milliseconds)
			long mLoopStart;	   // variable for measuring game loop time
			long mLoopEnd;		   // variable for measuring game loop time
			int mLoopTime;

			mLoopStart = System.currentTimeMillis();

			tick();

			mLoopEnd = System.currentTimeMillis();
			mLoopTime = (int) (mLoopEnd - mLoopStart);

			// Sleeps only the remainder, so a 20 ms tick sleeps 46 ms. A tick of 66 ms or more
			// runs the next at once.
			if(mLoopTime < FRAME_DELAY)
			{
				try{
					Thread.sleep(FRAME_DELAY - mLoopTime);
					}
				catch (Exception e){}
			}

		}else{

			repaint();
			serviceRepaints();

		}
	}

  }


	//Start Game
	public void tick() {


		// Movement, spawning and collision run only in states 1 and 2. The title screen only
		// repaints.
		if((GAME_STATE == 1) || (GAME_STATE == 2)){

			//add random bad guys

			if((NO_BADDIES < MAX_BADDIES) && (badguy.Active == 0) && (CAMERA_X > badguy.FREQUENCY[badguy.freqIndex])){

					badguy.Initialise();

					// After 10 spawns the index wraps and LEVEL rises, which speeds vertical
					// drift. CAMERA_X never resets, so after the first cycle every threshold is
					// already passed.
					badguy.freqIndex ++;

					if(badguy.freqIndex >(badguy.FREQUENCY.length-1)){

						badguy.freqIndex =0;
						LEVEL ++;

					}

			}


			//player movement

			if(gameplayer.DIRECTION == 1)gameplayer.slowDown();
			else if(gameplayer.DIRECTION == 2)gameplayer.speedUp();
			else if(gameplayer.DIRECTION == 3)gameplayer.playerY -=2;
			else if(gameplayer.DIRECTION == 4)gameplayer.playerY +=2;
			else if(gameplayer.DIRECTION == 23){gameplayer.speedUp();gameplayer.playerY -=2;}
			else if(gameplayer.DIRECTION == 24){gameplayer.speedUp();gameplayer.playerY +=2;}
			else if(gameplayer.DIRECTION == 13){gameplayer.slowDown();gameplayer.playerY -=2;}
			else if(gameplayer.DIRECTION == 14){gameplayer.slowDown();gameplayer.playerY +=2;}

			else {gameplayer.X_FORCE--; if(gameplayer.X_FORCE < 0) gameplayer.X_FORCE =0;}

			// Index 0 maps to 0, so the camera advances 1 or 2 per tick.
			if(gameplayer.X_FORCE > 0)CAMERA_X +=gameplayer.X_FORCEARRAY[gameplayer.X_FORCE];

			// Dropping below Y 58 starts the explosion, unless one is already running.
			if((gameplayer.playerY > 58) && (gameplayer.drawFrame < 2))gameplayer.drawFrame = 2;

			//check for player badguy collision
			if((badguy.Active == 1) && (badguy.X  < 20) && (gameplayer.drawFrame < 2))
			{
				//playervs badguy

				if( ((badguy.Y)  >   (gameplayer.playerY)) && ((badguy.Y  <  ((gameplayer.playerY + 9)))))
				{
						// Hit when the bad guy's top edge, or its top+9, lies strictly inside
						// playerY to playerY+9.
						gameplayer.drawFrame = 2;
						badguy.drawFrame = 1;
				}
				else if((( badguy.Y +9)  < (  (gameplayer.playerY + 9))) && ((badguy.Y +9)  >gameplayer.playerY ))
				{
						gameplayer.drawFrame = 2;
						badguy.drawFrame = 1;
				}
			}
		}

		// serviceRepaints blocks until paint finishes, so state changes made in paint are seen by
		// the next tick.
		repaint();
		serviceRepaints();

	}

	//Take keys from user

	public void keyPressed(int keyCode)
	{


		int gameAction = getGameAction(keyCode);
		 // DIRECTION codes: 1 left, 2 right, 3 up and 4 down. Two-digit codes combine a horizontal
		 // and a vertical code.
		 switch (gameAction) {


     case  Canvas.UP:
	 				gameplayer.DIRECTION = 3;
          return;

     case Canvas.DOWN:
          gameplayer.DIRECTION = 4;
          return;

     case  Canvas.LEFT:
   			 gameplayer.DIRECTION = 1;
           return;

     case Canvas.RIGHT:
          gameplayer.DIRECTION = 2;
          return;

     case Canvas.FIRE:
          // Only one bullet can fly at a time.
          if(bullet.active == 0)bullet.Init(gameplayer.playerX,gameplayer.playerY);
          return;

			case Canvas.GAME_A:
			    gameplayer.DIRECTION = 13;
					return;
			case Canvas.GAME_B:
					gameplayer.DIRECTION = 23;
					return;
			case Canvas.GAME_C:
					gameplayer.DIRECTION = 14;
					return;
			case Canvas.GAME_D:
					gameplayer.DIRECTION = 24;
					return;

    default:
         break;

 }
  }

	protected void keyReleased(int keyCode)
	{
		// Any key release clears movement, even if another key is still held.
		gameplayer.DIRECTION = 0;
	}

	//Draw all elements
	public void paint(Graphics g)
	{

			if(GAME_STATE == 0){

					g.setColor(0x000000);
           g.fillRect(0, 0, SCREEN_WIDTH, SCREENBOTTOM);


					 g.drawImage(titleimg, this.getWidth()/2, this.getHeight()/2,  Graphics.VCENTER | Graphics.HCENTER);

			}else if(GAME_STATE == 1){

				// Reset game

				g.setColor(0x33ccff);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREENBOTTOM);

				// State 1 paints one blank frame, moves to 2 and stops the music.
				GAME_STATE = 2;
				musicPlayer.close();

			}else if(GAME_STATE == 2){

				// Draw parralax

				drawLevel(g);

				// Draw player

				GAME_STATE = gameplayer.drawPlayer(g);

				// Draw bad guy

				badguy.drawBadGuy(g,gameplayer.X_FORCEARRAY[gameplayer.X_FORCE],LEVEL);

				// Draw bullet and check for bullet collision

        if(bullet.active == 1)
				{

					bullet.drawBullet(g);

					// Tests the position after this frame's 5 px move against an active bad guy: X
					// within badguy.X to badguy.X+10, and Y in (badguy.Y, badguy.Y+11].
					if((badguy.Active == 1) && ((bullet.X >= badguy.X ) && (bullet.X <= (badguy.X + 10)) && ((bullet.Y  <=   ((badguy.Y + 11)))) && (bullet.Y  > badguy.Y)))
					{
							badguy.drawFrame = 1;
							bullet.active = 0;
							SCORE += 100;

					}

				}

				g.setColor(0);

				//Draw score

				g.drawString("Score: " + SCORE, 0, 0, Graphics.TOP | Graphics.LEFT);

			}else if(GAME_STATE == 99){

					g.setColor(0x000000);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREENBOTTOM);

			}


}

	//Draw parralax levels

	public void drawLevel(Graphics g){

				int	cutX;
				int loopX;
				int drawX;
				int blockWidth =32;

					g.setColor(0x33ccff);
          g.fillRect(0,10, this.getWidth(), this.getHeight() -30);

					// Set parallax Levels

					for(int i = (PARRALAX_LEVELS -1);i>=0;i--)
					{

								// Layers draw from index 4 down to 0, so layer 0, the fastest, is
								// drawn on top.

								// Masking needs blockWidth to be a power of two. CAMERA_X 70 gives
								// cutX 6.
								cutX = CAMERA_X & (blockWidth -1);

								loopX = 3 + PARRALAX_XADD[i];

								// With cutX 6 and XADD 10, drawX is -60. The 14 tiles drawn cover
								// the shift of up to 310 px.
								drawX =  0 - (cutX * PARRALAX_XADD[i]);

								for(int p=0; p <= loopX; p++)
								{
									g.drawImage(tiles[i], drawX, PARRALAX_YSTART[i],  Graphics.TOP | Graphics.LEFT);
									drawX+= blockWidth;
								}

				  }

	}

}
