/*
 * Backs the network property panel: mostrar takes a Red and copies its values into the GUI_Net
 * fields, and the listeners attached in addListener write edited values back when Enter is typed.
 * Each integer field goes through parser, then asks controlador.borrarInstancias() for approval,
 * stores the value on red and reports it with cambioEditable; errors go to controlador.setError.
 * The fields red, editable and mapaActivo are shared by every handler: editable gates input, and
 * the grid field also needs an active map. asignarControlador and asignarFrecuencias must run
 * before any edit or setSistema call, and mostrar must run before editar, setLock, capturaFile or
 * mostrarFile, since those read red.
 */
package src.controladores;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import src.api.FilesFilter;
import src.gui.GUI_Net;
import src.logica.Frecuencia;
import src.logica.GrupoSenales;
import src.logica.Red;
import src.logica.Seleccionable;

public class Ctrl_Net implements Ctrl_Editor
{
	/**
	 * The network being shown; it stays null until mostrar is called, and most methods dereference
	 * it without a check.
	 */
	private Red red;

	/**
	 * Canonical path of the image picked in capturaFile; it is set to null when the dialog is not
	 * approved.
	 */
	private String file;

	private GUI_Net gui;

	/**
	 * Receives errors, the background image, grid changes and change notices, and its
	 * borrarInstancias() result decides whether an edit may proceed.
	 */
	private Ctrl_NetworkMaker controlador;

	/**
	 * Receives the new list of signal groups built in setSistema.
	 */
	private Ctrl_DataChange editor;

	/**
	 * Frequency plans as a raw Vector of Frecuencia, indexed by system number in setSistema.
	 */
	private Vector frecuencias;

	/**
	 * Whether the panel accepts edits; each focus handler checks it before highlighting a field.
	 */
	private boolean editable = true;

	/**
	 * True once a non-blank image path has been shown; the grid field is editable only when both
	 * this flag and editable are true.
	 */
	private boolean mapaActivo = false;

	private DecimalFormat formato;

	private int sistemaAnterior = -1;

	private int gruposAnterior = -1;
	
	/**
	 * Builds the panel, registers this object with it and attaches all listeners; controlador is
	 * still null here, so the listeners depend on asignarControlador being called before the user
	 * types.
	 */
	public Ctrl_Net()
	{
		gui = new GUI_Net();
		gui.asignarControlador(this);
		// Only rounds the traffic value, which is parsed back, so it writes a point whatever the locale.
		formato = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.ROOT));
		addListener();
	}

	public void asignarControlador(Ctrl_NetworkMaker ctrl, Ctrl_DataChange edt)
	{
		controlador = ctrl;
		editor = edt;
	}

	/**
	 * Lets the user pick a map image, filtered to OztNet.ImageExt and starting in OztNet.dirMapas,
	 * then installs it as the background.
	 */
	public void capturaFile()
	{
		JFileChooser fc = new JFileChooser();
		FilesFilter filter = new FilesFilter(OztNet.ImageExt);
		fc.setFileFilter(filter);
		fc.setCurrentDirectory(new File(OztNet.dirMapas));
		int returnVal = fc.showOpenDialog(gui);
       
        if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				// If the canonical path cannot be resolved, the exception is printed and file
				// keeps whatever value it had before.
				file = fc.getSelectedFile().getCanonicalPath();
			}
			catch(Exception exc)
			{
				exc.printStackTrace();
			}
		}
		else file = null;
		// The controller gets the path and is told of the change before the name is shown, and the
		// map then counts as active so the grid field can be edited.
		if(file != null)
		{
			controlador.asignarFondo(file);
			controlador.newChanges();
			mostrarFile(file);
			mapaActivo = true;
		}
	}

	/**
	 * Shows only the base name of the image: for "/maps/city.png" with separator "/", ini is 6 and
	 * fin is 10, so "city" is shown. When there is no dot after the last separator, fin is not
	 * greater than ini and the whole string is shown.
	 */
	public void mostrarFile(String imageFile)
	{
		// Reads red, so a network must have been passed to mostrar first.
		gui.jButton1.setEnabled(red.isLock());
		int ini = imageFile.lastIndexOf(OztNet.fileSeparator)+1;
		int fin = imageFile.lastIndexOf('.');
  	    // An empty or blank path means no map, so the grid field is not editable.
  	    if(imageFile.trim().compareTo("") != 0)
		{
			mapaActivo = true;
			gui.jTextField4.setEditable(editable);
			gui.jTextField4.setBackground(gui.getBackground());
		}
		else mapaActivo = false;
		if(fin > ini) imageFile = imageFile.substring(ini,fin);
		gui.jTextField1.setText(imageFile);
		gui.jTextField1.setEditable(false);
	}

	public GUI_Net getGui()
	{
		return gui;
	}

	public String senalBorrable(int index)
	{
		return red.senalBorrable(index);
	}

	public void setError(String msg)
	{
		controlador.setError(msg);
	}

	/**
	 * Casts the selection to Red, so any other Seleccionable throws a ClassCastException, then
	 * fills every field from the network.
	 */
	public void mostrar(Seleccionable sel)
	{
		red = (Red) sel;
		// The scale converts the stored grid value to the number shown; the grid key handler
		// divides by the same scale on the way back.
		double escala = controlador.obtenerEscala();
		// Runs first so that mapaActivo is up to date for the editability check at the end.
		mostrarFile(red.getImageFile());
		gui.jTextField2.setText(red.getAncho() + "");
		gui.jTextField3.setText(red.getLargo() + "");
		// For a stored trama of 50 and a scale of 2.0 the field shows 100.
		gui.jTextField4.setText(Math.round(red.getTrama()*escala) + "");
		gui.jTextField6.setText(red.getEquivPoblacion() + "");
		gui.jTextField18.setText(red.getIntTrafico() + "");
		gui.jTextField7.setText(red.alturaRB() + "");
		gui.jTextField8.setText(red.getMinSol() + "");
		gui.jTextField9.setText(red.getMaxSol() + "");
		gui.jTextField10.setText(red.getUmbSenal() + "");
		gui.jTextField11.setText(red.getUmbInter() + "");
		gui.jTextField12.setText(red.getMinPot() + "");
		gui.jTextField13.setText(red.getMaxPot() + "");
		gui.jTextField14.setText(red.getMinTilt() + "");
		gui.jTextField15.setText(red.getMaxTilt() + "");
		gui.jTextField16.setText(red.getGrupos() + "");
		gui.jTextField17.setText(red.getUmbTraf() + "");
		// The system number is used directly as the combo index, so it must lie within the combo's
		// items.
		gui.jComboBox1.setSelectedIndex(red.getSistema());
		gui.jTextField4.setEditable(editable && mapaActivo);
		gui.setLock(red.isLock());
	}

	/**
	 * Applies the edit mode to every editable field and to the buttons; the grid field
	 * additionally needs an active map.
	 */
	public void editar(boolean value)
	{
		editable = value;
		gui.jTextField4.setEditable(editable && mapaActivo);
		gui.jTextField5.setEditable(value);
		gui.jTextField6.setEditable(value);
		gui.jTextField7.setEditable(value);
		gui.jTextField9.setEditable(value);
		gui.jTextField8.setEditable(value);
		gui.jTextField10.setEditable(value);
		gui.jTextField11.setEditable(value);
		gui.jTextField13.setEditable(value);
		gui.jTextField12.setEditable(value);
		gui.jTextField14.setEditable(value);
		gui.jTextField16.setEditable(value);
		gui.jTextField15.setEditable(value);
		gui.jTextField17.setEditable(value);
		gui.jTextField18.setEditable(value);
		// The first and third buttons are enabled only for an editable, locked network and the
		// second only for an editable, unlocked one.
		gui.jButton1.setEnabled(value && red.isLock());
		gui.jButton2.setEnabled(value && !red.isLock());
		gui.jButton3.setEnabled(value && red.isLock());
		gui.jComboBox1.setEnabled(value);
		
		// Every field gets the panel background whatever its editable state, so read-only and
		// editable fields look the same.
		gui.jTextField1.setBackground(gui.getBackground());
		gui.jTextField2.setBackground(gui.getBackground());
		gui.jTextField3.setBackground(gui.getBackground());
		gui.jTextField4.setBackground(gui.getBackground());
		gui.jTextField5.setBackground(gui.getBackground());
		gui.jTextField6.setBackground(gui.getBackground());
		gui.jTextField7.setBackground(gui.getBackground());
		gui.jTextField8.setBackground(gui.getBackground());
		gui.jTextField9.setBackground(gui.getBackground());
		gui.jTextField10.setBackground(gui.getBackground());
		gui.jTextField11.setBackground(gui.getBackground());
		gui.jTextField12.setBackground(gui.getBackground());
		gui.jTextField13.setBackground(gui.getBackground());
		gui.jTextField14.setBackground(gui.getBackground());
		gui.jTextField15.setBackground(gui.getBackground());
		gui.jTextField16.setBackground(gui.getBackground());
		gui.jTextField17.setBackground(gui.getBackground());
		gui.jTextField18.setBackground(gui.getBackground());
	}

	/**
	 * Changes only the lock on red; the buttons keep their state until editar or mostrar runs
	 * again.
	 */
	public void setLock(boolean lock)
	{
		red.setLock(lock);
	}

	/**
	 * Wires the fields with one pattern: gaining focus while editable paints the text red, records
	 * the field as gui.jTFtmp and selects its text; losing focus calls
	 * controlador.mostrarEditable() and restores black. A typed character turns the text red,
	 * Enter commits the value, and any other key that is not a digit, backspace or delete beeps
	 * and is consumed.
	 */
	public void addListener()
	{
		gui.jTextField4.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				// The grid field also needs an active map, matching the editability rule used in
				// mostrar and editar.
				if(editable && mapaActivo)
				{
					gui.jTextField4.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField4;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField4.setForeground(Color.black);
			}
		});

		gui.jTextField4.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField4.setForeground(Color.red);
				if(c == '\n')
				{
					double escala = controlador.obtenerEscala();
					int n = parser(gui.jTextField4.getText());
					// parser returns -1 on bad input after reporting it; otherwise the change
					// proceeds only when borrarInstancias() returns true, and in both failure
					// cases mostrarEditable is called and nothing is stored.
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					// Converts the shown value back to map units: 100 typed at scale 2.0 gives 50,
					// while 1 typed at scale 4.0 rounds 0.25 down to 0 and hits the zero check.
					int trama = (int) Math.round(n/escala);                                                                    				
					if(trama == 0)
					{
						controlador.setError("La trama intent\u00F3 tomar el valor cero o un valor muy cercano."+
							"\nPor Favor vuelva a digitar un valor para la trama.");
					}
					else
					{
						// Unlike the other fields, the grid value goes through the controller
						// instead of being set on red directly.
						controlador.cambiarTrama(trama);
						controlador.cambioEditable();
					}
					gui.jTextField4.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField6.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField6.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField6;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField6.setForeground(Color.black);
			}
		});

		gui.jTextField6.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField6.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField6.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					// Stored only after borrarInstancias() approves, the same commit order as
					// every other integer field.
					red.setEquivPoblacion(n);
					controlador.cambioEditable();
					gui.jTextField6.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField7.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField7.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField7;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField7.setForeground(Color.black);
			}
		});

		gui.jTextField7.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField7.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField7.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setAlturaRB(n);
					controlador.cambioEditable();
					gui.jTextField7.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField8.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField8.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField8;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField8.setForeground(Color.black);
			}
		});

		gui.jTextField8.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField8.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField8.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setMinSol(n);
					controlador.cambioEditable();
					gui.jTextField8.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField9.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField9.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField9;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField9.setForeground(Color.black);
			}
		});

		gui.jTextField9.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField9.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField9.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setMaxSol(n);
					controlador.cambioEditable();
					gui.jTextField9.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField10.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField10.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField10;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField10.setForeground(Color.black);
			}
		});

		gui.jTextField10.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField10.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField10.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setUmbSenal(n);
					controlador.cambioEditable();
					gui.jTextField10.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField11.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField11.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField11;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField11.setForeground(Color.black);
			}
		});

		gui.jTextField11.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField11.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField11.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setUmbInter(n);
					controlador.cambioEditable();
					gui.jTextField11.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField12.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField12.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField12;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField12.setForeground(Color.black);
			}
		});

		gui.jTextField12.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField12.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField12.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setMinPot(n);
					controlador.cambioEditable();
					gui.jTextField12.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField13.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField13.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField13;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField13.setForeground(Color.black);
			}
		});

		gui.jTextField13.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField13.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField13.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setMaxPot(n);
					controlador.cambioEditable();
					gui.jTextField13.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField17.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField17.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField17;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField17.setForeground(Color.black);
			}
		});

		gui.jTextField17.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField17.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField17.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setUmbTraf(n);
					controlador.cambioEditable();
					gui.jTextField17.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField14.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField14.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField14;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField14.setForeground(Color.black);
			}
		});

		gui.jTextField14.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField14.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField14.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setMinTilt(n);
					controlador.cambioEditable();
					gui.jTextField14.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		// This field has only a character filter: it has no focus handler, no Enter commit and is
		// not filled by mostrar.
		gui.jTextField5.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField5.setForeground(Color.red);

				if(!Character.isDigit(c) && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		// The group count is not committed on Enter or focus loss; setSistema reads this field's
		// text when the system is applied.
		gui.jTextField16.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField16.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField16;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
			}
		});

		gui.jTextField16.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField16.setForeground(Color.red);
				if(!Character.isDigit(c) && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField15.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField15.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField15;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField15.setForeground(Color.black);
			}
		});

		gui.jTextField15.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField15.setForeground(Color.red);
				if(c == '\n')
				{
					int n = parser(gui.jTextField15.getText());
					if(n == -1 || !controlador.borrarInstancias())
					{
						controlador.mostrarEditable();
						return;
					}
					red.setMaxTilt(n);
					controlador.cambioEditable();
					gui.jTextField15.setForeground(Color.black);
				}
				if(!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});

		gui.jTextField18.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				if(editable)
				{
					gui.jTextField18.setForeground(Color.red);
					gui.jTFtmp = gui.jTextField18;
					gui.jTFtmp.selectAll();
				}
			}

			public void focusLost(FocusEvent e)
			{
				controlador.mostrarEditable();
				gui.jTextField18.setForeground(Color.black);
			}
		});

		// Traffic intensity is the only decimal field; it accepts digits, a point or a comma, and
		// its commit does not consult borrarInstancias.
		gui.jTextField18.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				gui.jTextField18.setForeground(Color.red);
				if(c == '\n')
				{
					// Starts at zero but is always replaced by the parsed value before being
					// stored.
					double intTraf = 0;
					try
					{
						// The value is first rounded to at most three decimals by the "#.###"
						// pattern, then parsed again; a typed comma is read as a point.
						String value = formato.format(Double.parseDouble(gui.jTextField18.getText().replace(',','.')));
						// For "2,34567" the comma becomes a point, formatting gives "2.346" and
						// 2.346 is stored; text that does not parse lands in the catch below.
						intTraf = Double.parseDouble(value);
						// A negative value can only arrive through pasted text, since the filter
						// rejects '-', and is refused like malformed input.
						if(intTraf < 0) throw new NumberFormatException();
					}
					catch(NumberFormatException exc)
					{
						controlador.setError("El dato proporcionado debe tener formato decimal positivo.");
						controlador.mostrarEditable();
						return;
					}
					red.setIntTrafico(intTraf);
					controlador.cambioEditable();
					gui.jTextField18.setForeground(Color.black);
				}
				// Admits the decimal separators as well as the keys allowed in the integer fields.
				if(!Character.isDigit(c) && c != '.' && c != ',' &&
						c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE)
				{
					gui.getToolkit().beep();
					e.consume();
				}
			}
		});
	}

	/**
	 * Parses a non-negative int; empty text, non-digits, values beyond the int range and negatives
	 * all report an error and return -1, so -1 is the failure value and 0 is accepted.
	 */
	public int parser(String s)
	{
		int n = -1;
		try
		{
			n = Integer.parseInt(s);
			if(n < 0) throw new NumberFormatException();
		}
		catch(NumberFormatException e)
		{
			controlador.setError("El dato proporcionado debe tener formato n\u00famerico positivo.");
			return -1;
		}
		return n;
	}

	/**
	 * Must be called before setSistema, which indexes this Vector by system number.
	 */
	public void asignarFrecuencias(Vector frec)
	{
		frecuencias = frec;
	}

	/**
	 * Applies a system and group count to the network and rebuilds its signal groups; returns true
	 * only when the change was made. The index must be valid in frecuencias, and the group count
	 * comes from the text of the groups field.
	 */
	public boolean setSistema(int sistema)
	{
		Frecuencia frec = (Frecuencia) frecuencias.elementAt(sistema);
		int portadoras = frec.portadoras();
		int grupos = parser(gui.jTextField16.getText());
		// A parse failure returns -1, so this single test rejects both bad text and counts below
		// 3.
		if(grupos < 3)
		{
			controlador.mostrarEditable();
			controlador.setError("El n\u00famero de grupos debe ser m\u00EDnimo 3.");
			return false;
		}
		gui.jTextField16.setForeground(Color.black);
		// The network is changed only when borrarInstancias() approves, matching the commit rule
		// of the other fields.
		if(grupos == -1 || !controlador.borrarInstancias())
		{
			controlador.mostrarEditable();
			return false;
		}
		// Changing the system or the group count of a network that was locked wipes the channel
		// setup of the radio bases. The user must confirm first, and any answer other than Yes,
		// including Cancel or closing the dialog, aborts without changing anything.
		if(red.wasLock() && (red.getSistema() != sistema || red.getGrupos() != grupos))
		{
			int option = JOptionPane.showConfirmDialog(null,
				"Esta operaci\u00F3n hace que se borre la configuraci'on de canales en las radiobases." +
												 "\nDesea realizar esta operaci\u00F3n.",
												 "Cambia estructura de  la  red", JOptionPane.YES_NO_CANCEL_OPTION);
			if(option != JOptionPane.YES_OPTION)
			{
				controlador.mostrarEditable();
				return false;
			}
			// Runs only after a Yes, before the new groups replace the old ones.
			red.cleanSignalConf();
		}
		// Integer division: 20 carriers in 3 groups give 6 channels per group, and the remaining 2
		// go to no group.
		int canalesGrupo = portadoras/grupos;
		Vector gruposSenales = new Vector();
		// The empty string fills index 0 so that group i sits at index i; the Vector holds grupos
		// + 1 entries.
		gruposSenales.add("");
		for(int i=1; i <= grupos; i++)
			gruposSenales.add(new GrupoSenales(canalesGrupo, i));
		// The same Vector instance is given to both the editor and the network.
		editor.asignarGrupos(gruposSenales);
		red.asignarGruposSenales(gruposSenales);
		// System and group count are stored only after every check and the confirmation, so any
		// early return leaves the network's values as they were.
		red.setSistema(sistema);
		red.setGrupos(grupos);
		controlador.cambioEditable();
		return true;
	}
}
