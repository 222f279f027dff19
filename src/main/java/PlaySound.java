import com.siemens.mp.game.Sound;

class PlaySound extends Thread {

  static Sound sound = new Sound();



  /**
   * The caller picks the row: 0 bad guy death, 1 shot, 2 player death.
   */
  static int eatenSound[][] = {

          {480,50},
          {700,10},
          {500,50},
  {0,0}

  };

  public PlaySound() {
  }

    /**
     * This overload runs on the caller's thread and blocks it for the tone length.
     */
    public void run(int i) {



          if(eatenSound[i][0] != 0)Sound.playTone(eatenSound[i][0],eatenSound[i][1]);

    try {
      Thread.sleep(eatenSound[i][1]);
    } catch (InterruptedException e) {
    }

    }


}
