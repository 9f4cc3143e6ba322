/*
 * Runs a preprocessing task on a background thread while a progress dialog shows how far it has
 * got. startProces first runs three calculation steps on the calling thread and disables the main
 * GUI. It then creates the dialog and a 10 ms Swing Timer on the event thread. The timer's first
 * tick starts the worker thread, and later ticks copy progress into the dialog and end the run on
 * success or failure. The dialog is held in a static field that all instances share.
 */
package src.controladores;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import src.api.GenericTask;
import src.api.Preproceso;
import src.gui.GUI_Progress;

public class Ctrl_ProgressBar {
	private Ctrl_NetworkMaker controlador;
	private boolean success = false;
	private Timer timer;
	private static GUI_Progress progress;
	public Ctrl_ProgressBar(Ctrl_NetworkMaker ctrl) {
		controlador = ctrl;
	}
		
	
	
	
	public void startProces(Preproceso preproceso){
		preproceso.realizarCalculos();
		preproceso.defineRangos();
		preproceso.calcLength();
		
		controlador.disableGUI();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress = new GUI_Progress(preproceso,Ctrl_ProgressBar.this);
				makeTimer(preproceso);		
			}
	    });
	}
	
	private void makeTimer(final GenericTask task){
		int delay = 10;
		final Thread Runner = new Thread(task);
		ActionListener taskPerformer = new ActionListener() {
	        public void actionPerformed(ActionEvent evt) {
	        	// Starting the thread from the first tick means it runs only after the dialog
	        	// exists.
	        	if (Runner.getState() == Thread.State.NEW) {
	        		Runner.start();
	        	} else {
	        		progress.setValue( task.getAdvanceStr(), task.getAdvance());
	        		if (task.isDone()) {
	        			finishProces(true);
	                    timer.stop();
	        		}
	        		// A thread that has ended without reporting done is treated as a failed run.
	        		if (Runner.getState() == Thread.State.TERMINATED && 
	        			task.isDone() == false){
	        			progress.dispose();
	        			controlador.setError("Ocurrió un error generando la entrada de OztNet");
	        			finishProces(false);
	        			timer.stop();
	        		}
	        	}
	        }
		};
		timer = new Timer(delay, taskPerformer);
		timer.start();      
	}
	
	/**
	 * Records the outcome, beeps, closes the dialog and re-enables the main GUI, passing the
	 * outcome along.
	 */
	public void finishProces(boolean s) {
		success = s;
		Toolkit.getDefaultToolkit().beep();
		progress.dispose();
		
			controlador.enableGUI(success);
		
	}

	public boolean success() {
		return success;
	}
}
