/*
 * Thread whose run plays the eatenSound rows in order, each a tone frequency and a duration,
 * sleeping for that duration after each tone.
 */
import com.siemens.mp.game.Sound;

//Sound manager for eaten sound
class EatenSound extends Thread {

  static Sound sound = new Sound();

  static int eatenSound[][] = {

          {480,3},
          {470,3},
          {460,3},
          {450,3},
          {440,3},
          {450,3},
          {460,3},
          {470,3},
  {480,3},
  {0,0}

  };

  public EatenSound() {
  }

    public void run() {

			System.out.println("playing sound?");

     // The {0,0} row ends the loop.
     for(int i =0;eatenSound[i][1] != 0;i++){

			if(eatenSound[i][0] != 0)Sound.playTone(eatenSound[i][0],eatenSound[i][1]);

		try {
			Thread.sleep(eatenSound[i][1]);
		} catch (InterruptedException e) {
		}

		}

    }


}
