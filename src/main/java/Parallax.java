import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class Parallax extends MIDlet implements CommandListener {


	//Init Exit Command

  private Command CmdExit = new Command("Exit", Command.SCREEN, 1);

	//Init Start Command

  private Command CmdStart = new Command("Start", Command.SCREEN, 1);

	//Init Key Diplay Command

  private Command CmdKeys = new Command("Keys", Command.SCREEN, 1);

		//Init Diplay

  protected Display display = Display.getDisplay(this);

	//Init ImageCanvas

  private ImageCanvas icanvas = new ImageCanvas();

	//Keys help display

	private Form keyForm;

	//Start application

  public void startApp() {
  // Commands sit on the canvas, so Start, Exit and Keys stay available during play.
  icanvas.addCommand(CmdStart);
  icanvas.addCommand(CmdExit);
	icanvas.addCommand(CmdKeys);
  icanvas.setCommandListener(this);
  display.setCurrent(icanvas);

    }





  /**
   * Nothing stops the game thread or the music while the MIDlet is paused.
   */
  public void pauseApp() {

    }
//Destroy application
  public void destroyApp(boolean unconditional) {

    }
//Take command key selection and do something
  public void commandAction(Command command, Displayable screen) {
  if (command == CmdExit) {
    // destroyApp does nothing, so notifyDestroyed alone ends the MIDlet.
    destroyApp(false);
    notifyDestroyed();
    }else if(command == CmdStart){

		// ImageCanvas.paint moves state 1 on to 2 on its next frame.
		icanvas.GAME_STATE = 1;
		display.setCurrent(icanvas);

    }else if (command == CmdKeys) {
			System.out.println("hello test");
		String help = "!!!!AirWoof Keys\n\nUse directional pad and 5 to fire.\nYou can also use the keypad:\n4 and 6 left and right\n2 and 8 up and down\nYou can use diagonal buttons too !\n\nwww.mobilegames.example";

		// The form is built once, with the help text, Start and Exit, and reused on later Keys selections.
		if (keyForm == null) {
			keyForm = new Form("Keys");
			keyForm.append(help);
			keyForm.addCommand(CmdStart);
			keyForm.addCommand(CmdExit);
			keyForm.setCommandListener(this);
		}

		display.setCurrent(keyForm);

    }
    }



  }
