/*
 * run(int) overloads Thread.run, so a direct call plays tone row i and sleeps its duration on the
 * caller's thread.
 */
import com.siemens.mp.game.Sound;

class PlaySound extends Thread {

  static Sound sound = new Sound();



  static int tones[][] = {

          {480,50},
          {700,10},
          {500,50},
  {0,0}

  };

  public PlaySound() {
  }

    public void run(int i) {



          if(tones[i][0] != 0)Sound.playTone(tones[i][0],tones[i][1]);

    try {
      Thread.sleep(tones[i][1]);
    } catch (InterruptedException e) {
    }

    }


}
