package src.controladores;

import java.awt.Color;
import java.awt.EventQueue;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import src.api.APIFile;
import src.api.Diagrama;
import src.api.ErrorMgr;
import src.api.FileLoader;
import src.api.FilesFilter;
import src.api.InstanceCtrl;
import src.api.Mensajes;
import src.api.Preproceso;
import src.gui.GUI_Editor;
import src.gui.GUI_NetworkMaker;
import src.gui.GUI_OztNet;
import src.logica.Antenna;
import src.logica.AreaIntensidadTrafico;
import src.logica.BaseStation;
import src.logica.Frecuencia;
import src.logica.PuntoPoblacion;
import src.logica.RectObject;
import src.logica.Red;
import src.logica.Seleccionable;

public class Ctrl_NetworkMaker
{
	private boolean isNewProject = false;//flag que indica si el proyecto está en el OztNet
	private boolean whitInstance = false;// Flag indica si la red tiene instancias almacenadas.
	private boolean readOnly = false;

	private Ctrl_ProgressBar ctrlProgress;
	private InstanceCtrl instanceCtrl;
	private Vector frecuencias;

	private Mensajes mensajes = new Mensajes();
	public static ErrorMgr errorMgr = new ErrorMgr();
	private int cooX = 0, cooY = 0;

	//Objetos de la API
	private GUI_NetworkMaker gui;
	private Diagrama diagrama;
	private Red red;
	private Seleccionable seleccionado;//Campo que almacena el objeto seleccionado actualmente en el control.
	private Ctrl_DataChange editor;//Control del editor de datos.
	private Ctrl_Proyecto ctrl_proy;//Control del proyecto para la administración de los proyectos
	private int indSelAnt;//Indice asignado al objeto seleccionado en el árbol.
	private int numRadioBases = 0;
	private double escala;
	private boolean propagar = false, ajustar = false;
	private DecimalFormat formato;

	//Variables para el control de los diseños realizados por el usuario.
	private boolean saved = false;//Indica si la red ha sido guardada
	private String currentNetName = "",currentFileName = "",imageFile = "";;//Almacenan el nombre de la red, el del archivo donde se almacenó y el de la imagen de fondo.
	private boolean savedLastChanges = true;//Almacena indica si se han hecho efectivamente cambios sin guardar.

	private String msgDesGuard = "Desea guardar los cambios de ";
	private JFileChooser fc;

	//Controlador principal
	public Ctrl_NetworkMaker( String archivo, String instancia )
	{
		gui = new GUI_NetworkMaker(GUI_Editor.EDITORHEIGHT);
		formato = new DecimalFormat("#.###");

		//Carga la lista de las frecuencias disponibles
		frecuencias = loadListOfFrecences();

		if( archivo != null )
		{
			File file = new File(archivo);
			File parent = file.getParentFile();
			// The project root is taken as two levels above the network file, its folder's parent.
			OztNet.setRutaProy( parent.getParent() );
			openNetwork(file.getAbsolutePath());
			if( instancia != null )
				cargarInstancia(instancia);
		}
		else
			init();
	}

	//Controlador principal
	public Ctrl_NetworkMaker( String archivo )
	{
		gui = new GUI_NetworkMaker(GUI_Editor.EDITORHEIGHT);
		formato = new DecimalFormat("#.###");

		//Carga la lista de las frecuencias disponibles
		frecuencias = loadListOfFrecences();

		if( archivo != null )
		{
			File file = new File(archivo);
			File parent = file.getParentFile();
			OztNet.setRutaProy( parent.getParent() );
			openNetwork(file.getAbsolutePath());
		}
		else
			init();
	}

	//Arranca el diseñador: sin argumentos, con una red, o con una red y una de sus instancias.
	public static void main( String[] args )
	{
		if( args.length == 0 )
			new Ctrl_NetworkMaker();
		else if( args.length == 1 )
			new Ctrl_NetworkMaker(args[0]);
		else
			new Ctrl_NetworkMaker(args[0], args[1]);
	}

	//Controlador principal
	public Ctrl_NetworkMaker()
	{
		gui = new GUI_NetworkMaker(GUI_Editor.EDITORHEIGHT);
		formato = new DecimalFormat("#.###");

		//Carga la lista de las frecuencias disponibles
		frecuencias = loadListOfFrecences();

    init();
	}


  //Inicializa los elementos de creación del diseño de la red
  public void init()
  {
    //Incializando los objetos de la API.
    red = new Red();
    diagrama = new Diagrama();

    seleccionado = null;
    instanceCtrl = null;

    //Inicializa algunas variables.
    escala = 1;
    indSelAnt = -1;
    numRadioBases = 0;

    //Variables para el control de los diseños realizados por el usuario.
		saved = false;//Indica si la red ha sido guardada
    readOnly = false;
    whitInstance = false;
    isNewProject = false;
		savedLastChanges = true;//Almacena indica si se han hecho efectivamente cambios sin guardar.

    currentFileName = "";
		currentNetName = "";//Almacena el nombre de la red.
		imageFile = "";//Almacena el nombre del archivo de la imagen de fondo.
    errorMgr = new ErrorMgr(); //inicializa el manejador de errores

		//Se asocia la red al control
		diagrama.asignarRed(red);

    //Creando el controlador del proyecto.
    ctrl_proy = new Ctrl_Proyecto();
    ctrl_proy.asignarControlador(this);

    //Creando el controlador del editor.
    editor = new Ctrl_DataChange();
    editor.asignarControlador(this);
    editor.asignarFrecuencias(frecuencias);

		//Configurando el GUI que contiene el editor.
    gui.crearArbol(red);
		gui.setSelectCursor();
    gui.asignarDiagrama(null);
    gui.mostrarInstancias(null);//Vacía la lista de las instancias asociadas a esta red.
    gui.actuvaGuardarRed(false);
    gui.activaGuardarComo(false);
    gui.asignarControlador(this);
    gui.asignarEditor(editor.getGui());
    gui.asignarFactor(diagrama.obtenerZoomFactor());
    gui.setDimension(diagrama.getIMG_X(),diagrama.getIMG_Y());
    readOnly(false);
    gui.activaTool(false);
    gui.escribir("", false);//Borra la información de la red.
  }


	//Devuelve el nombre del archivo de la imagen de fondo de la red.
	public String getImageFile()
	{
		return red.getImageFile();
	}

  //Lanza el diálogo para elegir el archivo donde se guarda la red.
	public void lanzaFileChooserSave()
	{
		//Creando el FileChooser
		fc = new JFileChooser();

		fc.setCurrentDirectory(new File(OztNet.dirRedes));

		//Lanza el JFileChooser para guardar el proyecto
    int returnVal = fc.showSaveDialog(gui);

    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
			try
			{
				File parent = fc.getSelectedFile().getParentFile();
				String dirNet = parent.getName();
				parent = parent.getParentFile();
				// If the chosen folder is not a valid project layout, the dialog opens again.
				if( ctrl_proy.validProyect(parent, dirNet) )
				{
					OztNet.setRutaProy( parent.getAbsolutePath() );
					currentFileName = fc.getSelectedFile().getCanonicalPath();
					currentNetName = fc.getSelectedFile().getName();

					// The extension the user typed is replaced with the network extension; the net
					// name keeps the base name only.
					int fin = currentFileName.lastIndexOf('.');
					if (fin > currentFileName.lastIndexOf(OztNet.fileSeparator))
			      currentFileName = currentFileName.substring(0, fin);
			    currentFileName += OztNet.NetExt;

			    fin = currentNetName.lastIndexOf('.');
					if (fin>0)
			      currentNetName = currentNetName.substring(0, fin);

					gui.setNetName(currentNetName);

					// Resetting saved makes saveNetwork check for an existing file at the new
					// path.
					saved = false;
					saveNetwork();
				}
				else
					lanzaFileChooserSave();
			}
			catch(Exception exc)
			{
				errorMgr.showErrorMsg("No se pudo guardar el archivo.", exc, "El archivo no existe o no se puede accesar.");
			}
    }
	}

	//Salva el diseño de la red en el archivo indicado en el control.
	public void saveNetwork()
	{
		//Libera las referencias.
    if( seleccionado != null )
    {
      seleccionado.setSeleccion(false);
      seleccionado = null;
      updateTree(true);
    }

		// With no file name yet, the save dialog picks one and calls this method again.
		if( currentFileName.compareTo("") == 0 )
			lanzaFileChooserSave();
		else
		{
      try
      {
        // The first save of a new file (saved false) asks red.save to check for an existing file;
        // the exception is treated as "file exists" and the user may overwrite it or choose
        // another name.
        red.save(currentNetName,currentFileName, !saved);
      }
      catch(Exception exc)
      {
        int option = JOptionPane.showConfirmDialog(gui,
        "Ya existe una red almacenada en el archivo\n" + currentFileName + ".\n" +
        "Desea sobreescribirla.", "Nueva Red", JOptionPane.YES_NO_OPTION);

        if (option==JOptionPane.YES_OPTION)
        {
          try
  		    {
  		      red.save(currentNetName,currentFileName,false);
  		    }
  			  catch(Exception exc1)
  			  {
          	setError("No se pudo salvar la red " + currentNetName,exc1);
          	return;
  			  }
  			}
        else
        {
          lanzaFileChooserSave();
          return;
        }
      }

      saved = true;
			savedLastChanges = true;
			gui.actuvaGuardarRed(false);
		}
	}



	//Permite cerrar la aplicación con la opción de grabar los cambios si no se ha guardado
  public void cerrar( boolean fromX )
  {
  	boolean cancel = false;

  	//Verifica si se desea salvar los cambios antes de salir.
  	if( !savedLastChanges )
    {
    	// YES saves and then continues closing, NO discards changes, CANCEL keeps the application
    	// open.
    	int option = JOptionPane.showConfirmDialog(null, msgDesGuard  + currentNetName, "Cerrando la aplicaci\u00ef\u00bf\u00bdn", JOptionPane.YES_NO_CANCEL_OPTION);

      //El usuario quiere guardar la red
      if ( option==JOptionPane.YES_OPTION )
      	saveNetwork();

      if (option==JOptionPane.CANCEL_OPTION)
        cancel = true;
    }

    //Verifica si no se canceló la salida de la aplicación.
    if( !cancel )
    {
	  	//Para cerrar la aplicación
	  	if( fromX )
	  	{
        errorMgr.finishErrorMgr();
	  		System.exit(0);
	  	}
	  	else
	  	{
        // Closing without exiting restores the initial project path and clears the editor.
        OztNet.setRutaProy(OztNet.initRutaProy);

	  		gui.activaTool( false );
	  		init();
	  	}
    }
  }


  //Salva el diseño de la red en el archivo indicado en el control.
	public void save()
	{
    // A network never saved starts a new project unless it was opened from disk, in which case the
    // user picks a file.
    if( !saved )
    {
      if( !isNewProject )
        ctrl_proy.nuevoProyecto(this.imageFile);
      else
        lanzaFileChooserSave();
    }
    else if( !savedLastChanges )
    {
      saveNetwork();
    }
	}


	public void newNetwork()
	{
    boolean cancel = false, nuevo = false;

    //Hace efectivo el salvar la red en caso de lograr detectar la red no esta salvada plenamente.
	  if( !savedLastChanges )
	  {
	    //Confirma si se desea salvar los cambios de la red antes de crear una nueva.
      int option = JOptionPane.showConfirmDialog(gui,
      msgDesGuard + currentNetName,
      "Nueva Red", JOptionPane.YES_NO_CANCEL_OPTION);

			if ( option==JOptionPane.YES_OPTION )
				saveNetwork();

			if (option==JOptionPane.CANCEL_OPTION)
			  return;
	  }

  	//Borrar la red y todos los datos asociados.
		init();

    nuevo = true;
		disableGUI();

    //Envia el mensaje de creación de un nuevo proyecto
    ctrl_proy.nuevoProyecto();
	}


  //Abre una red que se encuentra guardada.
	public void open()
	{
    //Si hubiere cambios sin salvar, lanza el mensaje de verificación.
		if( !savedLastChanges )
    {
    	int option = JOptionPane.showConfirmDialog(null, msgDesGuard + currentNetName, "Abrir archivo", JOptionPane.YES_NO_CANCEL_OPTION);

      if (option==JOptionPane.CANCEL_OPTION) return;
		  if (option==JOptionPane.YES_OPTION) saveNetwork();
    }

	  //Borrar la red y todos los datos asociados.
		init();

		//Crea el filtro para los archivos de la red.
		FilesFilter filter = new FilesFilter(OztNet.NetExt);

    //Creando el FileChooser y seleccionando la ruta por defecto..
    fc = new JFileChooser();
    fc.setCurrentDirectory(new File(OztNet.rootDir));
    fc.setFileFilter(filter);

    //Desplegando el JFileChooser para seleccionar la red
    int returnVal = fc.showOpenDialog(gui);

    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
			try
			{
        //Obtiene el File seleccionado.
        File file = fc.getSelectedFile();

        //Obtiene el parent del archivo seleccionado
        File parent = file.getParentFile();
				OztNet.setRutaProy( parent.getParent() );
        openNetwork(file.getAbsolutePath());
		  }
      catch(Exception exc)
      {
        // The name is cleared before the message is built, so the error text shows no file name.
        currentFileName = "";
        saved = false;
			  savedLastChanges = false;
        errorMgr.showErrorMsg("No se pudo abrir el archivo " + currentFileName, exc, "El archivo no existe o no se puede accesar ");
		  }
    }
  }


  public void openNetwork( String fileName )
  {
    // All state is reset before loading; if loading fails the controller stays on an empty
    // network.
    init();

    //Cargando la red seleccionada.
    try
    {
      //Carga la red desde el archivo.
      red = red.openNetwork(fileName);
    }
	catch(Exception exc)
    {
    	currentFileName = "";
      saved = false;
			// A failed load leaves nothing unsaved, so later close and open requests do not ask to
			// save.
			savedLastChanges = true;
      errorMgr.showErrorMsg("No se pudo abrir la red " + fileName, exc, "El archivo " + fileName + " no existe o no se puede accesar ");
      return;
    }

	 	currentFileName = fileName;
		currentNetName = red.getName();

		gui.setNetName(currentNetName);

		saved = true;
		savedLastChanges = true;
    // Set after loading so asignarFondo below copies the background into the maps directory and
    // keeps the returned path.
    isNewProject = true;

		gui.crearArbol(red);
		diagrama.asignarRed(red);

    //Asocia los grupos de señales al editor.
    if( red.GruposSenales() != null )
      editor.asignarGrupos( red.GruposSenales() );

    //Seleccionando la red como el objeto a mostrar en el Editor
    seleccionado = red;
    // The background is assigned before the tree and trama are rebuilt, and sets the network as
    // the selected object.
    asignarFondo( OztNet.dirMapas + OztNet.fileSeparator + red.getImageFile() );

		gui.updateGUI();

    numRadioBases = red.numeroRadioBases();
    indSelAnt = -1;

    escala = red.getEscala();
    // Rebuilding the trama with the stored size restores rows, columns and zoom for the loaded
    // network.
    diagrama.ignore();
		cambiarTrama( red.getTrama() );
    activaCopia();
    //Cargando la lista de las instancias de la red
    mostrarInstancias();
  }


  //Indica que se han hecho cambios en la red.
	public void newChanges()
	{
		savedLastChanges = false;
		gui.actuvaGuardarRed(true);
    // Any change invalidates earlier preprocessing, so the next propagation or adjustment
    // preprocesses again.
    red.setPreProcesed(false);
	}


	//Inicia el proceso de preprocesar.
	public void  preprocesar()
	{
    if( red.isPreProcesed() )
    {
      errorMgr.showInfoMsg( mensajes.getMessage(2) );
      return;
    }

		//Revisar primero si los datos están bien.
		String msg = red.validData();
		if( !msg.equals("") )
		{
			propagar = false;
			ajustar = false;
			setError( msg );
			return;
		}

    //Generar puntos de medición.
    red.genPuntosMed( diagrama.obtenerFilas(), diagrama.obtenerColumnas() );

    //Preprocesa la red con el factor de zoom y los desplazamientos del diagrama.
		red.preproceso( diagrama.obtenerZoomFactor(), diagrama.getOffSetX(), diagrama.getOffSetY() );
    //Salvando la red
    saveNetwork();

    //Lanza el preproceso con la barra de progreso.
    Preproceso preproceso = new Preproceso(red);
    ctrlProgress = new Ctrl_ProgressBar(this);
    ctrlProgress.startProces(preproceso);
	}

	//Elimina el objeto que se encuentra seleccionado
  public void delete()
  {
 		// The network itself cannot be deleted; only base stations are removed from it, other
 		// selections are just cleared.
 		if (seleccionado != null && !(seleccionado instanceof Red) )
    {
    	int option = JOptionPane.showConfirmDialog(null, "Desea eliminar este elemento?", "Borrando Elemento", JOptionPane.YES_NO_CANCEL_OPTION);

      //Lanza la verificación de si se desea o no eliminar el elemento; con instancias guardadas
      //también se confirma su borrado.
			if ( option==JOptionPane.YES_OPTION && borrarInstancias() )
      {
				if( seleccionado instanceof BaseStation )
        {
					//Elimina la radiobase de la red
					red.borrarRadioBase((BaseStation)seleccionado);
        }
        //Vacia la selección y cambia de interfaz
        seleccionado = null;

        diagrama.setSeleccionado(null, true);
        gui.updateTreeUI();
        cambioEditable();
      }
    }
    else
    {
      JOptionPane.showMessageDialog(null,"Debe seleccionar el elemento a borrar.");
    }
  }

  //Actualiza únicamente la interfaz del árbol.
  public void updateTreeUI()
  {
    gui.updateTreeUI();
  }

	//Devuelve el valor de la escala actual.
	public double obtenerEscala()
	{
		return escala;
	}


	//Cambia el tamano de la trama de la red.
	public void cambiarTrama( int trama )
	{
		gui.asignarDiagrama(diagrama.asignarAnchoTrama(trama));
		gui.setDimension(diagrama.getIMG_X(),diagrama.getIMG_Y());

    gui.asignarFactor(diagrama.obtenerZoomFactor());
    red.setTrama( diagrama.obtenerTrama() );
		showNetInfo();
    editor.mostrar(seleccionado);
	}

	//Desactiva el árbol mientras se cargan ciertas cosas.
	public void disableGUI()
	{
		gui.setEnabled(false);
	}

	//Habilita el árbol al terminar de crearse la red.
	public void enableGUI( boolean exito )
	{
		gui.setEnabled(true);

    if( !exito )
    {
      propagar = false;
      ajustar = false;
      return;
    }

		//Llama a propagar o ajustar la red después de preprocesar;
		if(propagar)
			propagarSenal();

      if(ajustar)
      ajustarRed();
	}


  //Cambia de color el ítem seleccionado en el árbol para mostrar que no es usado.
	public void mostrar( int indice, boolean valor )
	{
		diagrama.pinta(indice, valor);
		gui.updateGUI();
		gui.updateTreeUI();
	}

	//Se envía cuando lo que seleccionado en el árbol ha cambiado.
	public void cambioEditable()
	{
		editor.mostrar( seleccionado );
		diagrama.pintar();
		gui.updateGUI();
		newChanges();
	}

	//Envía el mensaje al editor para que muestre el elemento seleccionado.
	public void mostrarEditable()
	{
		editor.mostrar( seleccionado );
		gui.updateGUI();
	}

	//Asigna un fondo al diagram
	public void asignarFondo( String rutaFondo )
	{
    String newFile = "";
		//Copia la imagen desde su posición original a la ruta requerida
		try
		{
      //Verifica si es un archivo recien cargado ó si la información se debe tomar de uno ya existente.
      if( isNewProject )
  		{
  			//Copia el nuevo archivo.
        newFile = APIFile.copyFile( OztNet.dirMapas + OztNet.fileSeparator , rutaFondo );
      }
      else
        newFile = rutaFondo;
		}
		catch(Exception exc)
		{
      setError("No pudo cargar el archivo " + rutaFondo, exc);
      return;
		}

    imageFile = newFile;
		//Cargar el nuevo fondo en el diagrama.
		gui.asignarDiagrama(diagrama.asignarFondo( newFile ));
    gui.setDimension(diagrama.getIMG_X(),diagrama.getIMG_Y());
    gui.asignarFactor(diagrama.obtenerZoomFactor());

    //Quita la ruta del nombre del archivo y se lo entrega a la red para que almacene.
    newFile = newFile.substring( newFile.lastIndexOf(OztNet.fileSeparator)+1, newFile.length() );
		red.setImageFile( newFile );

    mostrarRed();

    gui.activaTool( true );
	}


  //Se llama cuando hay un drag mientras el boton izquierdo está presionado.
  public void drag( int cooX, int cooY, int tool )
  {
		//Herramienta de selección.
		if( tool == 0 )
		{
			if( readOnly )
				return;
			//Modificando la coordenada de la radiobase
      if( seleccionado != null && !(seleccionado instanceof Red) )
      {
  			if( seleccionado instanceof BaseStation )
        {
          BaseStation bs = (BaseStation) seleccionado;
          // Moving a base station changes the network structure; if stored instances exist the
          // user must agree to delete them or the move is ignored.
          if( borrarInstancias() )
          {
            bs.setX(cooX);
            bs.setY(cooY);
          	newChanges();
          }
        }

        diagrama.pintar();
      	gui.updateGUI();
      }
		}

		//Herramientas de área de intensidad de tráfico (3), de escala (4) y de distancia (5)
		if( tool == 3 || tool == 4 || tool == 5 )
		{
      // The drag assumes the press with tool 3, 4 or 5 stored a RectObject as the selection.
      RectObject ro = (RectObject) seleccionado;
			ro.setFin(cooX, cooY);
			diagrama.pintar();
			gui.updateGUI();
		}
  }



	//Evento para cuando se levanta el boton izquierdo de mouse.
  public void released( int cooX, int cooY, int tool )
  {
		//Herramienta de radiobase: agrega una radiobase donde se soltó el botón.
    if( tool == 1 && borrarInstancias() )
    {
      BaseStation bs = new BaseStation(cooX,cooY,red.alturaRB(),red);
      red.addRadioBase( bs );
      numRadioBases++;

      // Indices come from a running count starting at 1; deleting a station does not lower the
      // count, so indices can skip.
      bs.setIndex(numRadioBases);

      diagrama.pintar();
      gui.updateGUI();
      gui.updateTreeUI();
      newChanges();
      return;
    }


    //Lógica para la herramienta de área de intensidad de tráfico
    if( tool == 3 )
    {
      RectObject ro = (RectObject) seleccionado;

			//Se verifica si el objeto geométrico tiene un tamano mínimo para calcular correctamente el tráfico
			if( ro.length() < 3 )
				return;

      //Pide la intensidad de tráfico siempre que la herramienta se libere.
      String mensaje = "Digite la intensidad de tr\u00c3\u00a1fico por usuario(Erlangs)\n" +
                       "para el \u00c3\u00a1rea:";
      String valor = JOptionPane.showInputDialog(mensaje);

      if (valor != null)
      {
        valor = valor.trim();
        try
        {
          //Verifica si se digitó un valor, para realizar la asignación.
          if (!valor.equals(""))
          {
            //Verifica si se digitó una intensidad válida.
            double intensTrafico = Double.parseDouble( valor.replace(',','.') );
            // Rounding through the "#.###" format keeps three decimals, e.g. 0.12345 becomes
            // 0.123; a value that rounds to 0, such as 0.0004, is then rejected as not positive.
            // The format may print a decimal comma, which is read back as a point.
            intensTrafico = Double.parseDouble( formato.format(intensTrafico).replace(',','.') );
            if( intensTrafico <= 0 )
              throw new NumberFormatException();

            //Agregar el objeto a la red
            int[] coMatriz = new int[4];
            int[] coord = diagrama.fijarATrama( ro.getCoord(), coMatriz );

            AreaIntensidadTrafico ait = new AreaIntensidadTrafico( coord, coMatriz, intensTrafico );
            red.addAreaIntensidad(ait);

            cambioEditable();
          }
        }
        catch ( NumberFormatException e )
        {
          setError("Debe digitar una intensidad de trafico por usuario\nen formato decimal positivo.");
          // Re-entering released asks for the value again with the same rectangle still selected;
          // the prompt repeats until a valid value is entered or the dialog is cancelled.
          released(cooX, cooY, tool);
        }
      }

      diagrama.setSeleccionado(null,true);
      diagrama.pintar();

      seleccionado = null;
      gui.updateGUI();
      return;
    }
		//Lógica para la herramienta de escalar
		else if( tool == 4 )
		{
      if( borrarInstancias() )
      {
        //Verifica si la herramienta de escala se liberó y calcula la escala
        try
        {
          RectObject ro = ((RectObject)seleccionado);
          //Revisando si produce un error de división por 0.
          if( ro.length() == 0 )
    				return;

  				//Almacena el valor de length para hacer los cambios de escala.
  				double largo = ro.length();
  				String mensaje = "La distancia actual es " + formato.format(largo * escala) + " metros.\n" + "Digite la nueva distancia en metros.";
  				String valor = JOptionPane.showInputDialog(mensaje);
  				if (valor !=null)
  				{
  					valor = valor.trim();
  					//Revisa si se digito un valor.
  					if (!valor.equals(""))
  					{
  						double DigiDist = Double.parseDouble(valor.replace(',','.'));
  						if( DigiDist <= 0 )
  							throw new NumberFormatException();
  						// The scale is metres per pixel of the measured line, e.g. 500 metres over
  						// a length of 250 gives 2.
  						escala = DigiDist/largo;

  						//Asignando la escala a la red.
  						red.setEscala( escala );

  						//Se debe pedir que calcule nuevamente la escala, sin mover las áreas de tráfico
  						diagrama.ignore();
  						cambiarTrama( red.getTrama() );
  						newChanges();
  					}
  				}
        }
        //Captura la excepción del NumberFormat
        catch( NumberFormatException e )
        {
  				setError("Debe digitar una distacia en formato num\u00ef\u00bf\u00bdrico positiva");
  				// Invalid input asks again with the same measured rectangle.
  				released( cooX, cooY, tool );
        }
      }

			diagrama.setSeleccionado(null, true);
			diagrama.pintar();
			gui.updateGUI();
			seleccionado = null;
			return;
		}
		//Herramienta de distancia.
		else if( tool == 5 )
		{
      diagrama.setSeleccionado(null, !readOnly);
      RectObject ro = ((RectObject)seleccionado);
			// The measured length times the scale gives metres, e.g. 120 at scale 2.5 prints 300.
			String esc = formato.format(escala * ro.length());
			String resultado = "La Distancia es " + esc + " metros.";
			gui.escribir(resultado, false);
			seleccionado = null;
			return;
		}
  }


  //Captura la información cuando se hizo click izquierdo en la interface gráfico.
  public void click( int cooX, int cooY, int tool )
  {
		//Inicializa el objeto seleccionado.
		if( seleccionado != null )
		{
			seleccionado.setSeleccion(false);
			seleccionado = null;
		}

    //verifica si debe mantener fijo lo que se encuentra seleccionado, únicamente con la herramienta
		//de REGLA.
    if( readOnly && tool != 5 )
    {
      //Revisa si se selecciono un elemento diferente a la red.
      seleccionado = red.obtenerSeleccionado(cooX, cooY);

      updateTree(true);
      if( seleccionado instanceof BaseStation )
        mostrarEditable();
      else
        showLevels();

      return;
    }


		//Selección
		if( tool == 0 )
		{
			//Captura el seleccionado y libera los anteriores
      seleccionado = red.obtenerSeleccionado(cooX, cooY);
      diagrama.pintar();
      mostrarEditable();
      //Actualiza el árbol según lo seleccionado
      if( seleccionado == null || seleccionado instanceof BaseStation )
        updateTree(true);
		}

    //Agrega un punto de población donde se hizo clic
    if( tool == 2 && borrarInstancias() )
    {
      red.addPunto( new PuntoPoblacion(cooX,cooY) );
      diagrama.pintar();
      gui.updateGUI();
      newChanges();
    }

    //Herramientas de área de intensidad de tráfico (3), de escala (4) y de distancia (5)
    if( tool == 3 || tool == 4 || tool == 5 )
    {
      //Se crea el objeto geométrico para el dibujo
			RectObject ro;
			// The traffic-area tool builds its rectangle with false, scale and distance tools with
			// true.
			if( tool == 3 )
				ro = new RectObject(false);
			else
				ro = new RectObject(true);

			ro.setIni(cooX, cooY);
			ro.setFin(cooX, cooY);
			seleccionado = ro;
      seleccionado.setSeleccion(true);

      diagrama.setSeleccionado(seleccionado, !readOnly);
      diagrama.pintar();
      gui.updateGUI();
    }
  }


	//Se llama cuando el usuario hizo click en un elemento en el árbol.
  public void tomarSeleccion( Object sel )
  {
  	BaseStation rb = null;
		//Inicializa el objeto seleccionado.
		if( seleccionado != null )
		{
			seleccionado.setSeleccion(false);
			seleccionado = null;
		}

    //Si se deberá mostrar toda la red
		if( sel instanceof Red )
      seleccionado = (Red) sel;
		else
		//Si se deberá mostrar una radiobase
		if( sel instanceof BaseStation )
		{
			rb = (BaseStation)sel;
			seleccionado = rb;
		}

		if( seleccionado != null )
		{
			seleccionado.setSeleccion(true);
      if( !readOnly )
	      diagrama.pintar();

			if( rb != null )
			  gui.centrar(rb.getX(), rb.getY());

			mostrarEditable();
		}
  }

  public void borrarSeleccion()
  {
		if( seleccionado != null )
      seleccionado.setSeleccion(false);

    if( !readOnly )
      diagrama.setSeleccionado(null, true);

    seleccionado = null;
    indSelAnt = -1;
  	editor.mostrar(seleccionado);


    if( !readOnly )
    	diagrama.pintar();

    gui.updateGUI();
  }

  //Se llama cuando hizo clic en el nombre de la red en el árbol o por cargar la red.
  public void mostrarRed()
  {
    if( seleccionado != null )
    	seleccionado.setSeleccion(false);

    seleccionado = red;
    seleccionado.setSeleccion(true);
    diagrama.setSeleccionado(seleccionado, !readOnly);

    if( !readOnly )
	    diagrama.pintar();

    showNetInfo();
    mostrarEditable();
  }


  //Obtiene el índice de la radio base seleccionada o de la radio base del sector seleccionado para modificar.
  public int getNodeIndex( Object sel )
  {
    int indActual = -1;
    if ( sel instanceof BaseStation )
      indActual = red.indexOf( (BaseStation) sel ) +1;
    else if( sel instanceof Antenna )
    {
      BaseStation base =  ((Antenna)sel).getParentBS();
      indActual = red.indexOf( base ) + 1;
    }
    return indActual;
  }

  //Expande en el árbol la radio base seleccionada, o contrae la anterior si no hay selección.
  public void updateTree( boolean fromClick )
  {
    //Según el objeto seleccionado asocia el índice correspondiente para expandir en el árbol.
    if( fromClick )
    {
      if( seleccionado == null )
      {
        gui.contraerArbol(indSelAnt);
        gui.updateTreeUI();
        indSelAnt = -1;
        return;
      }

    	// This cast assumes the selection is a BaseStation; callers reach this only with null or a
    	// base station selected. Tree indices are list position plus one.
    	int indActual = red.indexOf( (BaseStation) seleccionado ) +1;
    	gui.expandirArbol(indActual);
    	indSelAnt = indActual;

    	gui.updateTreeUI();
  	}
  }


  //Asigna el índice del último elemento seleccionado.
  public void setLastIndex( int index )
  {
  	indSelAnt = index;
  }

  //Devuelve el objeto seleccionado actualmente.
  public Seleccionable getSelected()
  {
    return seleccionado;
  }


	//Envía un mensaje al sistema de despliegue de mensajes.
	public void setError( String message )
	{
		errorMgr.showErrorMsg(message, null,message );
	}


	//Envía un mensaje al sistema de despliegue de mensajes.
	public void setError( String message, Exception exc )
	{
		errorMgr.showErrorMsg(message, exc,message );
	}


  public void setIsNewProject( boolean value )
  {
    isNewProject = value;
  }

  public void showLevels()
  {
    int minLevel = red.getUmbSenal();
    // Requires a loaded instance; instanceCtrl is null after init or mostrarInstancias until
    // cargarInstancia creates it.
    int maxLevel = instanceCtrl.getMaxSignal();
    readOnly(true);
    editor.mostrarNiveles(this,minLevel,maxLevel);
  }

  public void pintarNiveles( Color[] niveles, int[] rangos )
  {
    diagrama.asignarNiveles( niveles, rangos );
    gui.updateGUI();
  }

  public void propagarSenal()
  {
    this.borrarSeleccion();
  	propagar = false;
    if( !red.isPreProcesed() )
    {
      // Remembers the request so that enableGUI(true), called after preprocessing, runs
      // propagation again.
      propagar = true;
      preprocesar();
      return;
    }


    //Definiendo el nombre de los archivos
    String instanceName = this.red.getName() + OztNet.instanceLimit + red.getSec()  + OztNet.InstanceExt;
    String singFileName = this.red.getName() + OztNet.instanceLimit + red.getSec() + OztNet.SigMatrixExt;
    red.nextSec();

    // The file names built above are not used here; the sequence still advances, so the next run
    // gets a new suffix.
    ExecOztNet(false,null);
  }

  //Función para ajustar la red.
  public void ajustarRed()
  {
    this.borrarSeleccion();
  	ajustar = false;

    //Verifica si la red ha sido preprocesada
    if( !red.isPreProcesed() )
    {
    	// Same deferral as propagarSenal: the optimization window opens only after preprocessing
    	// has finished.
    	ajustar = true;
    	preprocesar();
    	return;
    }

    //Lanza la ventana para el proceso de optimización.
    // The optimization window is built later on the event thread, and the editor GUI is disabled
    // before it appears.
    EventQueue.invokeLater(new Runnable()
    {
      public void run()
      {
        //Desactiva el GUI mientras se muestra la ventana de optimización.
        disableGUI();
        new GUI_OztNet(Ctrl_NetworkMaker.this).setVisible(true);
      }
    });
  }


	public void ExecOztNet( boolean best, int[][] data )
  {
  	// Passing false clears the pending propagate and adjust flags and re-enables the GUI without
  	// chaining another step.
  	enableGUI(false);

  	//Definiendo el nombre de los archivos
    String instanceName = this.red.getName() + OztNet.instanceLimit + red.getSec()  + OztNet.InstanceExt;
    String singFileName = this.red.getName() + OztNet.instanceLimit + red.getSec() + OztNet.SigMatrixExt;
    // Advancing the sequence after building the names keeps each run's instance and signal-matrix
    // files paired under the same suffix.
    red.nextSec();

  	//Lanza la ejecución de OztNet.
    OztNet.exec();
  }


  //Carga y muestra la lista de las instancias asociadas a la red.
  public void mostrarInstancias()
  {
		instanceCtrl = null;
    //Cargando la lista de las instancias asociadas a la red.
    String filter = red.getName() + OztNet.instanceLimit;
		// The network counts as having instances when the GUI lists at least one file in the
		// prefix filter; that flag controls the confirmation in borrarInstancias.
		whitInstance = gui.mostrarInstancias( new FileLoader(OztNet.dirInst, OztNet.InstanceExt,filter).loadList() );
  }

	//Carga la información de una instancia seleccionada por el usuario.
	public void cargarInstancia( String file )
	{
    //Creando el controlador de instancias, con la red creada.
    if( instanceCtrl == null )
      instanceCtrl = new InstanceCtrl(red);

		try
		{
      instanceCtrl.load(OztNet.dirInst + OztNet.fileSeparator, file + OztNet.InstanceExt);
		}
		catch( Exception exc )
		{
			setError("Ocurrió un problema al cargar la instancia " + file, exc);
			return;
		}

		try
		{
      // The network is selected and painted before the signal matrix loads, so a failure below
      // still leaves a drawn map.
      mostrarRed();
  	  diagrama.pintar();

      instanceCtrl.loadSignal( OztNet.dirInst + OztNet.fileSeparator + file + OztNet.SigMatrixExt );

      showLevels();
		}
		catch( Exception exc )
		{

      exc.printStackTrace();
			setError("No fue posible cargar los niveles de señal en las celdas", exc);
      diagrama.pintar();
      gui.updateGUI();
		}
	}


	//Pide confirmación y borra las instancias en disco cuando se modifica la estructura de la red.
	public boolean borrarInstancias()
	{
		// With no stored instances, changes are always allowed without asking.
		boolean accept = true;
		//Si la red tiene instancias guardadas, se debe confirmar su borrado.
    if( whitInstance )
		{
			int option = JOptionPane.showConfirmDialog(null, "Esta operación invalida todas las instancias\nque se han almacenado y causará que se borren.\nDesea realizar esta operación." , "Cambia estructura de  la  red", JOptionPane.YES_NO_CANCEL_OPTION);

			if ( option==JOptionPane.YES_OPTION )
      {
        String filter = red.getName() + OztNet.instanceLimit;
  			// Both the instance files and their signal matrices that share the network-name prefix
  			// are deleted, then the instance list is reloaded.
  			new FileLoader(OztNet.dirInst, OztNet.InstanceExt,filter).dropList();
        new FileLoader(OztNet.dirInst, OztNet.SigMatrixExt,filter).dropList();
        mostrarInstancias();
      }
      else accept = false;
		 }
     return accept;
  }


  public void activaCopia()
  {
    gui.activaGuardarComo(true);
  }

  public void readOnly( boolean value )
  {
    readOnly = value;
    // Switching mode reselects the whole network and shows levels only while read-only; leaving
    // read-only hides them.
    mostrarRed();
    gui.setSelectCursor();
    gui.activaTool(!value);
    gui.activaDistancia(!value);
    editor.editar(!value);

    if( !readOnly )
      diagrama.ocultarNiveles();
  }

  public void showNetInfo()
  {
  	// Without a background image no grid exists yet, so no info is written.
  	if( red.getImageFile().compareTo("") == 0  )
  		return;

  	gui.escribir("Fondo: " + red.getImageFile(), false);
		gui.escribir("Filas: " + diagrama.obtenerFilas(), true);
		gui.escribir("Columnas: " + diagrama.obtenerColumnas(), true);

		int z = diagrama.obtenerZoomFactor();
		// The displayed scale divides by the zoom factor, e.g. scale 2 at zoom 4 shows 0.5 metres
		// per pixel.
		String esc = formato.format(escala/z);
		String resultado = "La Escala es " + esc + " metros : 1 pixel";
		gui.escribir(resultado,true);
  }

  //Carga un vector con las frecuencias disponibles
  public Vector loadListOfFrecences()
  {
  	try
  	{
      return Frecuencia.loadList( OztNet.frecFile );
  	}
  	catch( Exception e )
  	{
  		setError("No se pudo cargar el archivo con las frecuencias", e);
  		// A failed load leaves the frequency list null, and it is passed to the editor as is.
  		return null;
  	}
  }
}
