/*
 * Handles the new-project dialog: choosing a folder and map image, checking the input, and
 * creating the project directory tree. nuevoProyecto opens the dialog. Its buttons lead to
 * selPathProy, selPathMapaProy, createProy or cancel, and the last two set isTerminated so callers
 * can tell that the dialog is closed. projectCreated tells success from cancellation. validProyect
 * checks that an existing project folder holds the map and instance subdirectories and that the
 * network folder name matches.
 */
package src.controladores;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import src.api.FilesFilter;
import src.gui.GUI_Proyecto;

public class Ctrl_Proyecto {
	
	private boolean projectCreated = false;
	private boolean isTerminated = false;
	String fileMap = null;
	String pathProy = null;
	private String file;
	private GUI_Proyecto gui;
	private Ctrl_NetworkMaker controlador;

	public Ctrl_Proyecto(){		
	}
	
	public void asignarControlador(Ctrl_NetworkMaker ctrl){
		controlador = ctrl;
	}
	
	/**
	 * Stops with an error unless validaDatos passes. If the folder already exists, the user must
	 * confirm reuse, otherwise nothing is created.
	 */
	public void createProy() {
		boolean continua=true;
		if (! this.validaDatos()){
			controlador.setError("Los datos registrados tienen un error. Todos los campos son requeridos.");
			return;
		}
				
		String rutaProyecto = gui.getProyPath() + OztNet.fileSeparator
							+ gui.getProyName();
		
		File dirProy = new File(rutaProyecto);
		if(dirProy.exists()){
		     int option = JOptionPane.showConfirmDialog(gui,
		    		"El proyecto " + dirProy + " ya existe.\n"+ 
		            "Desea guardar la red en este proyecto.",
		            "Nueva Red",
		            JOptionPane.YES_NO_OPTION);
		   if(option != JOptionPane.YES_OPTION)
		        continua=false;
		}
		
		if(continua){
		
		// The project root is registered with OztNet before its subdirectories are created. mkdir
		// on a directory that already exists does nothing, so reusing a project is harmless.
		OztNet.setRutaProy(rutaProyecto);	
		
		dirProy.mkdir();
		File dirMap = new File(OztNet.dirMapas);
		dirMap.mkdir();
		File dirRed = new File(OztNet.dirRedes);
		dirRed.mkdir();
		File dirInst = new File(OztNet.dirInst);
		dirInst.mkdir();
		
		File dirArchInt = new File(OztNet.dirArchInt);
		dirArchInt.mkdir();
		
		controlador.setIsNewProject(true);
		fileMap = gui.getMapPath();
		
		// The background is replaced only when the chosen map differs from the image already
		// loaded.
		if (fileMap != null)
			if (! fileMap.equals(controlador.getImageFile()))
				controlador.asignarFondo(fileMap);
		
		projectCreated = true;
		isTerminated = true;
		gui.setVisible(false);
		controlador.lanzaFileChooserSave();
		controlador.enableGUI(false);
		controlador.activaCopia();
		}
	}
	
	public void selPathMapaProy() {
		JFileChooser fc = new JFileChooser();
		FilesFilter filter = new FilesFilter(OztNet.ImageExt);
		fc.setFileFilter(filter);
		fc.setCurrentDirectory(new File(OztNet.initDirMapa));
		final int returnVal = fc.showOpenDialog(gui);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				fileMap = fc.getSelectedFile().getCanonicalPath();
				gui.setPathMapProy(fileMap);
			} catch (final Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	public void selPathProy() {
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(OztNet.rootDir));
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		final int returnVal = fc.showSaveDialog(gui);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				// The chosen folder is registered with OztNet at once, before createProy runs.
				OztNet.setRutaProy(fc.getSelectedFile().getCanonicalPath());
				gui.setPathProy(fc.getSelectedFile().getCanonicalPath());
			} catch (final Exception exc) {
				controlador.setError("No se pudo abrir el archivo ", exc);
				return;
			}
		}
	}
	
	/**
	 * All three fields must be non-null, and both the project folder and the map file must already
	 * exist on disk.
	 */
	public boolean validaDatos(){
		String proyName=null;
		String proyPath=null;
		String mapaPath=null;
		
		proyName=gui.getProyName();
		proyPath=gui.getProyPath();
		mapaPath=gui.getMapPath();
		
		if ((proyName==null) || (proyPath==null) || (mapaPath==null)){
			return false;
		}
	
		File valExist = new File(proyPath);
		if (! valExist.exists()){
			return false;
		}
		
		valExist = new File(mapaPath);
		if (! valExist.exists()){
			return false;
		}
		return true;
	}
	
	public void nuevoProyecto(){
		gui = new GUI_Proyecto();
		gui.asignarControlador(this);
		gui.setSize(390,310);
		gui.setResizable(false);
		gui.setVisible(true);
	}
	
	/**
	 * Same as the no-argument form, but the map path is filled in once the dialog is shown.
	 */
	public void nuevoProyecto(String fileMap){
		gui = new GUI_Proyecto();
		gui.asignarControlador(this);
		gui.setSize(390, 310);
		gui.setResizable(false);
		gui.setVisible(true);
		gui.setPathMapProy(fileMap);
	}
	
	/**
	 * Closes the dialog without creating anything, while still marking the dialog as finished.
	 */
	public void cancel() {
		gui.setVisible(false);
		controlador.enableGUI(false);
		projectCreated = false;
		isTerminated = true;
	}
	
	public boolean projectCreated(){
		return projectCreated;
	}
	
	public boolean isTerminated(){
		return isTerminated;
	}
	
	/**
	 * The network folder name must end with the expected suffix. After that, at least one entry of
	 * the project must end with the map suffix and at least one with the instance suffix. Each
	 * failed check reports its own error.
	 */
	public boolean validProyect(File project, String dirNet){
		
		boolean valid = false;
		if (!dirNet.endsWith(OztNet.dirRedesApp)) {
			controlador.setError(dirNet + " no es un directorio v\u00ef\u00bf\u00bdlido para almacenar redes.");
			return false;
		}
		
		String[] list = project.list();
		// File.list returns null when the path is not a directory or cannot be read.
		if (list == null)
			return false;
		String buff;
		for (int i=0;i<list.length;i++){
			buff = list[i];
			if (buff.endsWith(OztNet.dirMapasApp)){
				valid = true;
				break;
			}
		}
		
		if (!valid) {
			controlador.setError("El projecto " + project.getName() + 
					"\nno posee un directorio v\u00ef\u00bf\u00bdlido para almacenar mapas.");
			return false;
		}
		
		valid=false;
		for (int i=0;i<list.length;i++){
			buff = list[i];
			if (buff.endsWith(OztNet.dirInstApp)){
				valid = true;
				break;
			}
		}
		
		if (!valid) {
			controlador.setError("El projecto " + project.getName() + 
					"\nno posee un directorio v\u00ef\u00bf\u00bdlido para almacenar instancias.");
			return false;
		}
		
		return true;
	}

}
