/*
 * Logs errors to the text file named by OztNet.logFile through one FileMgr opened in the
 * constructor, and shows error or info dialogs through JOptionPane. showErrorMsg writes to the log
 * before it shows the dialog, and finishErrorMgr closes the file, so it belongs after the last
 * write.
 */
package src.api;

import javax.swing.JOptionPane;

import src.accesoDisco.FileMgr;
import src.controladores.OztNet;

public class ErrorMgr {


	int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;
	int INFO_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
	String errorTitle = "Error !";
	String infoTitle = "Info !";
	// Manejador de archivos
	FileMgr fileMgr;
	JOptionPane deployMessage = new JOptionPane();

	public ErrorMgr() {
		fileMgr = new FileMgr();
		fileMgr.openTxtFile(OztNet.logFile);
	}

	public void showErrorMsg(String message, Exception ex, String error) {

		if (ex != null) {
			// The exception message goes first, then one line per stack frame, each written with
			// flush requested.
			writeLog(ex.getMessage() + "\n", true);
			for (int i = 0; i < ex.getStackTrace().length; i++) {

				writeLog(ex.getStackTrace()[i].toString() + "\n", true);
			}

		}

		writeLog(error + "\n", true);
		deployMessage.showMessageDialog(null, message, errorTitle, ERROR_MESSAGE);
	}

	public void showInfoMsg(String message) {
		deployMessage.showMessageDialog(null, message, infoTitle,
				INFO_MESSAGE);
	}

	public void writeLog(String strLog, boolean doFlush) {
		fileMgr.writeTxtFile(strLog, doFlush);
	}

	public void finishErrorMgr() {
		fileMgr.closeTxtFile();
	}

}
