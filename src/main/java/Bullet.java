import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bullet  {

	protected int X = 0;
	protected int Y = 35;

	protected int active = 0; //is it flying yet?

	//bullet image
	protected Image bulletimg;

	//load bullet image
	public Bullet(){

		try {

			bulletimg = Image.createImage("/bullet.png");

        } catch (IOException e) {

        }

	}


	//Init bullet start co ords
	protected void Init(int passX,int passY){

		active = 1;
		// Offsets from the player's top-left place the bullet's start point.
		X = passX + 17;
		Y = passY + 9;

		new PlaySound().run(1);

	}

	//Move bullet
	protected void drawBullet(Graphics g){

		g.drawImage(bulletimg, X, Y,  Graphics.TOP | Graphics.LEFT);
		X+=5;

		// 101 is the screen width. Clearing active frees the bullet for the next fire.
		if(X > 101){

				X = 0;
		 		active = 0;

		}

	}

}
