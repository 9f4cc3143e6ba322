/*
 * Opens an editable parameter window with no controller attached, as a Runnable.
 */
package src.gui;

import src.controladores.Ctrl_NetworkMaker;

class GuiOztNetLauncher implements Runnable {

	  public void run() {
	    new GUI_OztNet((Ctrl_NetworkMaker)null).setVisible(true);
	  }

	}
