/*
 * Shows a GenericTask's progress in a bar and a text area and tells a Ctrl_ProgressBar when the
 * task finishes. Pressing Start disables the button, shows a wait cursor and starts a Swing Timer.
 * Its first tick launches the task on its own thread, and each later tick reads getAdvance,
 * getLength and isDone from that task. The timer thread and the task thread share the task object,
 * and the timer only reads from it. When the task reports done, the timer stops, the frame is
 * hidden and the controller's finishProces(true) is called.
 */
package src.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

import src.api.GenericTask;
import src.api.Preproceso;
import src.controladores.Ctrl_ProgressBar;

public class GUI_ProgressBar extends JPanel implements ActionListener{
	  /**
	   * Used as the Timer delay, which Swing takes in milliseconds, so ticks arrive every 10 ms.
	   */
	  public static final int TIMER_DELAY = 10;
	  /**
	   * Set once the first tick has started the task thread, so each panel starts its task at most
	   * once.
	   */
	  boolean yaPaso=false;
	  private JProgressBar progressBar;
	  private Timer  timer;
	  private JButton startButton;
	  private JTextArea taskOutput;
	  private String newline = "\n";
	  private GenericTask task;
	  private Ctrl_ProgressBar controlador;
	  private JFrame frame=new JFrame("Preprocesando Red");

	  
	  
	  public GUI_ProgressBar(GenericTask t, Ctrl_ProgressBar ctrl) {
	    super(new BorderLayout());
	    task=t;
	    controlador=ctrl;
	    
	    startButton = new JButton("Start");
	    startButton.setActionCommand("start");
	    startButton.addActionListener(this);

	  
	    progressBar = new JProgressBar(0, 100);
	    progressBar.setValue(0);
	    progressBar.setStringPainted(true);
	    
	    taskOutput = new JTextArea(5, 20);
	    taskOutput.setMargin(new Insets(5,5,5,5));
	    taskOutput.setEditable(false);
	    taskOutput.setCursor(null);
	    // The bar's maximum becomes the task length, so getAdvance is shown directly: a length of
	    // 200 and an advance of 50 paint 25%.
	    progressBar.setMaximum(t.getLength()); 
	    System.out.println("longitud de la tarea"+t.getLength());
	    JPanel panel = new JPanel();
	    panel.add(startButton);
	    panel.add(progressBar);
	    
	    add(panel, BorderLayout.PAGE_START);
	    add(new JScrollPane(taskOutput), BorderLayout.CENTER);
	    setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
	    
	    timer = new Timer(TIMER_DELAY, new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	        
	    	// First tick starts the task, later ticks report its progress
	    	if(!yaPaso)
	    		{
	    		// Running the task off the event thread keeps the window responsive while the
	    		// timer polls it.
	    		new Thread(task).start();
	    		yaPaso=true;
	    		}
	    	else
	    		{
		    	String s = "Avance "+task.getAdvanceStr()+" " +
			              task.getAdvance() +"/"+task.getLength();
		       	        	
		        
		    	progressBar.setValue(task.getAdvance());
		    	        
		        if (task.isDone()) {
		        	taskOutput.append("Finish");
		            frame.setVisible(false);
		            Toolkit.getDefaultToolkit().beep();
		            timer.stop();
		            startButton.setEnabled(true);
		            setCursor(null); //turn off the wait cursor
		            s="\nAvance "+task.getAdvanceStr()+" " + task.getAdvance() +"/"+ 
		            		task.getLength();
		            taskOutput.append(s+ newline);
		            controlador.finishProces(true);
		         }
	    		}
	    	
	    	// Checked on every tick, including the tick that launched the thread, unless the branch
	    	// above has already finished and stopped the timer.
	    	if(task.isDone() && timer.isRunning()) 
	    	   {
	    	  	frame.setVisible(false);
	    	   	Toolkit.getDefaultToolkit().beep();
	    	   	timer.stop();
	    	   	startButton.setEnabled(true);
	    	   	setCursor(null); //turn off the wait cursor
	    	   	controlador.finishProces(true);
	    	   	frame.dispose();
	    	   	}
	      }
	    });
	    
	  }

	  
	  /**
	   * Start handler: tick-driven polling begins only here, so the task does not run until the
	   * button is pressed.
	   */
	  public void actionPerformed(ActionEvent evt) {
	    startButton.setEnabled(false);
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    
	    System.out.println("En el evento"+task);
	        
	    timer.start();
	  }

	  /**
	   * Shows this instance's frame with a new panel built from t and ctrl as its content; that
	   * panel's own button and timer drive the progress, and it hides and closes this frame.
	   */
	  public void createAndShowGUI(GenericTask t, Ctrl_ProgressBar ctrl) {
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    final GUI_ProgressBar newContentPane = new GUI_ProgressBar(t, ctrl);
	    newContentPane.frame = frame;
	        
	    frame.addWindowListener(new WindowAdapter() {
	    	public void windowClosing(WindowEvent evt) {
	    		newContentPane.exitForm(evt);
	    	}
	    });

	    newContentPane.setOpaque(true); 

	    frame.setContentPane(newContentPane);

	    frame.pack();
	    frame.setVisible(true);
	  }
	  
	  /**
	   * Replaces the task the timer polls; it changes which task is launched only if called before
	   * the first tick.
	   */
	  public void setTask(Preproceso t) 
	  {
		  task = t;
		  System.out.println("Se asigna "+task);
		  }
	  public void asignarControlador(Ctrl_ProgressBar ctrl){controlador=ctrl;}
	  
	  /**
	   * Closing the frame by hand still reports finishProces(true) to the controller, and stops the
	   * polling so that the task's end is not reported again.
	   */
	  private void exitForm(WindowEvent evt){
		  timer.stop();
		  controlador.finishProces(true);
	      this.setVisible(false);
	  }
	  
	}
