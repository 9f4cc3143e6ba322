/*
 * Keeps one panel with a null layout that shows a single editor at a time: a blank panel, the
 * base-station editor, the network editor or a signal-level editor. The field anterior always
 * holds the child now shown, so each switch removes it before adding the next one. mostrar picks
 * the editor from the selection's type, and mostrarNiveles builds a new signal-level editor on
 * each call. Frequency lists, the main controller and the edit flag are passed on to the two
 * editors built in the constructor.
 */
package src.controladores;

import java.util.Vector;

import javax.swing.JPanel;

import src.gui.GUI_Editor;
import src.gui.GUI_Net;
import src.gui.GUI_RadioBase;
import src.logica.BaseStation;
import src.logica.Red;
import src.logica.Seleccionable;


public class Ctrl_DataChange{

	private JPanel self;
	private JPanel anterior;
	private JPanel nullPane;

	private GUI_Net guiNet;
	private Ctrl_Net ctrlNet;

	private GUI_RadioBase guiRB;
	private Ctrl_RadioBase ctrlRB;
	private Ctrl_SignalLevel ctrlSigL;
	private Ctrl_Editor editor;
	private Seleccionable seleccionado;

	public Ctrl_DataChange(){
		initComponents();
	}


	private void initComponents(){
		self = new JPanel();
		self.setLayout(null);

		nullPane = new JPanel();
		anterior = nullPane;

		self.add(anterior);

		ctrlRB = new Ctrl_RadioBase();
		this.guiRB = ctrlRB.getGui();
		// With a null layout nothing is placed automatically, so each editor panel needs explicit
		// bounds or it would not be visible.
		guiRB.setBounds(1, 1, 188, 218);


		ctrlNet = new Ctrl_Net();
		guiNet = ctrlNet.getGui();
		guiNet.setBounds(0, 0, 190, GUI_Editor.EDITORHEIGHT);
		
	}

	public JPanel getGui(){
		return this.self;
	}

	/**
	 * Red is checked after BaseStation, so an object that is both ends up with the network editor.
	 * A null or unknown selection leaves the blank panel showing and skips the editor call,
	 * because asigno stays false.
	 */
	public void mostrar(Seleccionable sel){
		boolean asigno = false;
		this.self.remove(anterior);
		this.anterior = nullPane;
		if (sel != null){
			if (sel instanceof BaseStation){
				this.editor = this.ctrlRB;
				this.anterior = this.guiRB;
				asigno = true;				
			}
			
			if (sel instanceof Red){
				this.editor = this.ctrlNet;
				this.anterior = this.guiNet;
				asigno = true;
			}
		}

		this.self.add(this.anterior);

		if (asigno)
			this.editor.mostrar(sel);

		// Refreshes the panel so the swapped child is painted.
		this.self.updateUI();
	}

	public void asignarFrecuencias(Vector frec){
		this.guiNet.asignarFrecuencias(frec);
	}

	public void asignarGrupos(Vector grupoFrec){
		this.guiRB.asignarFrecuencias(grupoFrec);
	}
	
	public void asignarControlador(Ctrl_NetworkMaker ctrl){
		ctrlRB.asignarControlador(ctrl);
		ctrlNet.asignarControlador(ctrl, this);
	}

	/**
	 * The signal level controller is built for each loaded instance with its own min and max.
	 */
	public void mostrarNiveles(Ctrl_NetworkMaker ctrl,int min, int max) {
		this.ctrlSigL=new Ctrl_SignalLevel(min,max);
		this.ctrlSigL.asignarControlador(ctrl);
		
		this.ctrlSigL.crearRangos();
		
		this.self.remove(anterior);
		this.anterior = nullPane;
		
		
			// The new signal-level controller becomes the current editor and replaces the previous
			// one.
			this.editor = this.ctrlSigL;
			
			
			this.anterior = this.ctrlSigL.getGui();
			
			
		this.self.add(this.anterior);

			
			
		this.self.updateUI();
	
		
		
	}
	
	public void editar(boolean value){
		this.ctrlRB.editar(value);
		this.ctrlNet.editar(value);
	}
}
