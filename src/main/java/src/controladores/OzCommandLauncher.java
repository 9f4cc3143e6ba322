/*
 * Runnable that starts the external command OztNet.ozCommand with OztNet.ozPath as its working
 * directory and the inherited environment; launch errors are only printed.
 */
package src.controladores;

import java.io.File;
import java.io.IOException;

class OzCommandLauncher implements Runnable {
	final Runtime runtime;
	final Ctrl_NetworkMaker maker;

	OzCommandLauncher(Ctrl_NetworkMaker maker, Runtime runtime) {
		this.maker = maker;
		this.runtime = runtime;
	}

	// Launches the OztNet command from its own working directory
	public void run() {
		try {
			runtime.exec(OztNet.ozCommand, null, new File(OztNet.ozPath));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
