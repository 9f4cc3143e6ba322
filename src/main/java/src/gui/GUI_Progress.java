/*
 * Shows a centred window with a status label over a 0 to 100 bar; it appears as soon as it is
 * built, and each setValue call replaces both the text and the bar position.
 */
package src.gui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import src.api.GenericTask;
import src.controladores.Ctrl_ProgressBar;

/**
 * Ventana que muestra el avance de una tarea; Ctrl_ProgressBar la arranca, la consulta y la cierra.
 */
public class GUI_Progress extends JFrame {
	private JProgressBar progressBar = new JProgressBar(0, 100);
	private JLabel avance = new JLabel(" ");

	public GUI_Progress(GenericTask task, Ctrl_ProgressBar ctrl) {
		super("Preprocesando Red");
		progressBar.setStringPainted(true);
		getContentPane().add(avance, BorderLayout.NORTH);
		getContentPane().add(progressBar, BorderLayout.CENTER);
		// The close box does nothing, so the window stays until its controller closes it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(300, 80);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * percent uses the 0 to 100 range set above; the bar's model clamps values outside it.
	 */
	public void setValue(String advanceText, int percent) {
		avance.setText(advanceText);
		progressBar.setValue(percent);
	}
}
