package src.api;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import src.logica.AreaIntensidadTrafico;
import src.logica.BaseStation;
import src.logica.Celda;
import src.logica.PuntoPoblacion;
import src.logica.RectObject;
import src.logica.Red;
import src.logica.Seleccionable;

/**
 * Holds the map background, a grid of TRAMA-pixel cells and the network objects, all painted into
 * one off-screen buffer that the GUI shows as an ImageIcon.
 */
public class Diagrama {

	private ImageIcon fondo; // mantiene el Bitmap del fondo del Mapa cargado

	private BufferedImage diagrama; // imagen de buffer donde se pinta el diagrama
	private Image clonDiagr;
	private Image signalDiagr;

	private Color colorPoblacion = new Color(180, 0, 0);
	private Stroke stroke, selStroke;

	private Graphics2D gBuffer; // grafico interno del diagrama, doble buffer

	private Seleccionable seleccionado; // permite mantener las propiedades del
										// objeto seleccionado
	// niveles de senal de la red (asignarNiveles los asigna)
	private Color[] niveles = null;
	/**
	 * Index 0 is fully transparent; indices 1 to 6 are the fill colours chosen by each traffic
	 * area's getColor(), so that value must stay within 0..6.
	 */
	private Color[] AlphaDefColor = null;
	private int[] rangos = null;

	private int IMG_X = 0;
	private int IMG_Y = 0;

	// resolucion inicial del layout
	private int INIT_IMG_X = 750;
	private int INIT_IMG_Y = 380;

	// 10x10 trama por defecto
	private int TRAMA = 10; // tamano de trama (en pixeles) a todo los objetos
							// que se pintan
	private int MIN_TRAMA = 10; // trama mimina para evitar zoom
	/**
	 * Zoom multiplier: model coordinates are multiplied by FACTOR to get buffer pixels, and the
	 * buffer itself is INIT_IMG size times FACTOR.
	 */
	private int FACTOR = 1;

	// offset de trama con dimensiones maximas del fondo ingresado.
	private int tOffsetX = 0;
	private int tOffsetY = 0;

	private int filas; // numero de lineas
	private int columnas; // numero de columnas
	/**
	 * Visibility flags by index: 0 background, 1 grid, 2 base stations, 3 population points, 4
	 * traffic areas.
	 */
	private boolean[] pintar;

	private Red red; // mantiene los eventos de la red (se asigna)

	/**
	 * One-shot flag: only the next resetAreasIntTrafico call is skipped, and that call clears it
	 * again.
	 */
	private boolean ignore = false; // hace que el siguiente resetAreasIntTrafico se omita

	public Diagrama() {

		loadColor();

		// inicializar buffer
		IMG_X = INIT_IMG_X;
		IMG_Y = INIT_IMG_Y;
		diagrama = new BufferedImage(IMG_X, IMG_Y, BufferedImage.TYPE_4BYTE_ABGR);
		gBuffer = (Graphics2D) diagrama.getGraphics();
		stroke = gBuffer.getStroke();

		// The background stays off until asignarFondo or a grid change runs initDiagrama; while
		// fondo is still null, pintarFondo paints nothing.
		pintar = new boolean[5];
		pintar[0] = false;
		pintar[1] = true;
		pintar[2] = true;
		pintar[3] = true;
		pintar[4] = true;

		clonDiagr = null;
		signalDiagr = null;
		niveles = null;
		rangos = null;
	}

	// metodo que carga los valores de los colores con los
	// colores que se mostraran dependiendo del perdida por alsance en el mapa
	private void loadColor() {

		AlphaDefColor = new Color[7];

		AlphaDefColor[6] = new Color(255, 0, 255, 190);
		AlphaDefColor[5] = new Color(255, 0, 0, 190);
		AlphaDefColor[4] = new Color(255, 150, 0, 190);
		AlphaDefColor[3] = new Color(0, 0, 255, 190);
		AlphaDefColor[2] = new Color(0, 255, 0, 190);
		AlphaDefColor[1] = new Color(255, 255, 0, 190);
		AlphaDefColor[0] = new Color(0, 0, 0, 0); // transparente
	}

	// asignar una instancia de la red
	public void asignarRed(Red red) {
		this.red = red;
	}

	// solicita que se ignore un llamado
	public void ignore() {
		ignore = true;
	}

	// retorna el numero de filas o alto de fondo en la trama actual
	public int obtenerFilas() {
		return filas;
	}

	// retorna el numero de columnas o ancho de fondo en la trama actual
	public int obtenerColumnas() {
		return columnas;
	}

	// retorna el ancho de la trama actual (2x2, 3x3 ... nxn)
	public int obtenerTrama() {
		return TRAMA / FACTOR;
	}

	// retorna el factor de zoom calculado para una trama especifica
	public int obtenerZoomFactor() {
		return FACTOR;
	}

	// retorna el offSet con que se muestra el contenido.
	// offset se calcula por resto en la trama MOD TRAMA
	public int getOffSetX() {
		return tOffsetX;
	}

	// retorna el offSet en Y
	public int getOffSetY() {
		return tOffsetY;
	}

	// retorna el Ancho de la imagen a pintar
	public int getIMG_X() {
		return IMG_X;
	}

	// retorna el alto de la imagen a pintar
	public int getIMG_Y() {
		return IMG_Y;
	}

	// metodo que obtiene el Offset de la trama
	public void calculaOffset() {
		// calculo del Offset de la trama
		tOffsetX = (IMG_X - (IMG_X / TRAMA * TRAMA)) / 2;
		tOffsetY = (IMG_Y - (IMG_Y / TRAMA * TRAMA)) / 2;
	}

	// metodo que implementa el zoom de los objetos segun el tamano de la trama
	// tambien sirve para el cambio de fondo en caso de que sea uno mas grande
	// actualiza todos los componentes diagrama con respecto a la trama e imagen
	private void initDiagrama() {

		pintar[0] = true;
		// vacia los buffers y datos del antiguo diagrama
		gBuffer = null;
		diagrama = null;
		clonDiagr = null;
		seleccionado = null;

		// inicializar buffer
		System.gc();
		red.setAncho(IMG_X);
		red.setLargo(IMG_Y);
		diagrama = new BufferedImage(IMG_X, IMG_Y, BufferedImage.TYPE_INT_ARGB);
		gBuffer = (Graphics2D) diagrama.getGraphics();
		stroke = gBuffer.getStroke();

		calculaOffset();
		pintar();
	}

	// metodo que define si se desea pintar algun objeto
	// indice 0 refresca el fondo como un objeto
	// indice 1 refresca la trama
	// indice 2 refresca las radio base
	// indice 3 refresca los puntos poblacion
	// indice 4 refresca las areas de intensidad de trafico
	public void pinta(int indice, boolean valor) {
		// Selection and clone are held aside so the first pintar() does a full repaint that
		// includes the new flag; after that the selection is put back and painted again.
		Seleccionable tmpSel = seleccionado;
		Image tmpClon = clonDiagr;
		seleccionado = null;
		clonDiagr = null;

		pintar[indice] = valor;
		pintar();
		seleccionado = tmpSel;

		// clonDiagr is still null at this point after the full repaint, so this branch does not
		// run.
		if (clonDiagr != null)
			clonDiagr = diagrama.getScaledInstance(IMG_X, IMG_Y, Image.SCALE_REPLICATE);

		pintar();
	}

	// metodo que fija las coordenadas x, y, xf,yf de los objetos que se le pasen
	// con el Offset y la trama, ademas de la coordenada en la trama de cada
	// objeto
	public int[] fijarATrama(int[] coord, int matriz[]) {
		int tmp = 0;
		int add = 1;
		int mult = 0;

		tmp = coord[0];
		matriz[0] = (coord[0] * FACTOR - tOffsetX) / TRAMA;
		coord[0] = (tOffsetX + matriz[0] * TRAMA) / FACTOR;
		// The width grows by however far x moved left, so the right edge stays where it was.
		coord[2] += tmp - coord[0];

		tmp = coord[1];
		matriz[1] = (coord[1] * FACTOR - tOffsetY) / TRAMA;
		coord[1] = (tOffsetY + matriz[1] * TRAMA) / FACTOR;
		coord[3] += tmp - coord[1];

		mult = coord[2] * FACTOR;
		// The cells the width reaches into, at least one: width 25 or 30 with TRAMA 10 gives 3
		// cells, so an area already on the grid keeps its size.
		matriz[2] = (mult - 1) / TRAMA + add;
		coord[2] = (matriz[2] * TRAMA) / FACTOR;
		mult = coord[3] * FACTOR;
		matriz[3] = (mult - 1) / TRAMA + add;
		coord[3] = (matriz[3] * TRAMA) / FACTOR;

		matriz[2] = matriz[0] + matriz[2] - 1;
		matriz[3] = matriz[1] + matriz[3] - 1;

		// Converts the top-down row range into a bottom-up one: the first row becomes filas-1
		// minus the last row.
		tmp = filas - matriz[1] - 1;
		matriz[1] = filas - matriz[3] - 1;
		matriz[3] = tmp;
		return coord;
	}

	/**
	 * Sets the cell width in model pixels. If ancho*FACTOR is below MIN_TRAMA, FACTOR is raised
	 * and the buffer is enlarged. For example, ancho 3 makes FACTOR 4, TRAMA 12 and the buffer
	 * 3000x1520. A value of 0 or less, or a hidden grid, only re-snaps the traffic areas.
	 */
	public ImageIcon asignarAnchoTrama(int ancho) {
		// control de error de impacto de zoom si es es el caso se cambia el diagrama
		// crea un diagrama con el re-ajuste de la trama y resolucion de ser el caso
		if (ancho > 0 && pintar[1] == true) { // solo para ancho mas grandes que cero
			if (ancho * FACTOR >= MIN_TRAMA) { // establecimiento propio de la trama
				TRAMA = ancho * FACTOR;
				initDiagrama();
			}
			else {
				// redimension de imagen para crear el nuevo buffer
				while (ancho * FACTOR < MIN_TRAMA)
					FACTOR++;
				TRAMA = ancho * FACTOR;
				IMG_X = INIT_IMG_X * FACTOR;
				IMG_Y = INIT_IMG_Y * FACTOR;
				initDiagrama();
			}
		}

		// cambio los valores de los areas de Trafico para mantenerlos
		// contextualizados con la trama
		resetAreasIntTrafico();
		return new ImageIcon(diagrama);
	}

	public ImageIcon asignarFondo(String rutaFondo) {
		// The base size only grows to fit a larger image and never shrinks; the zoom of the
		// current trama is then applied again over it.
		int ancho = TRAMA / FACTOR;
		FACTOR = 1; // en caso de un fondo nuevo reiniciamos el factor para un nuevo
					// redimensionamiento
		IMG_X = INIT_IMG_X;
		IMG_Y = INIT_IMG_Y;

		fondo = new ImageIcon(rutaFondo); // crea el nuevo objeto fondo
		if (IMG_X < fondo.getIconWidth()) {
			IMG_X = fondo.getIconWidth();
			INIT_IMG_X = IMG_X;
		}
		if (IMG_Y < fondo.getIconHeight()) {
			IMG_Y = fondo.getIconHeight();
			INIT_IMG_Y = IMG_Y;
		}
		while (ancho * FACTOR < MIN_TRAMA)
			FACTOR++;
		TRAMA = ancho * FACTOR;
		IMG_X = INIT_IMG_X * FACTOR;
		IMG_Y = INIT_IMG_Y * FACTOR;
		initDiagrama();
		return new ImageIcon(diagrama);
	}

	public void pintar() { // se pintan los objeto asociados al diagrama; fondo/trama/poblacion/RBs

		// si y solo si existe un objeto seleccionado y un clon de ella fue creado (y no
		// ha cambiado) ==> se repinta desde el clon
		if (seleccionado != null && clonDiagr != null) {

			// control de seguridad: siempre y cuando la seleccion siga siendo seleccionable
			if (seleccionado.estaSeleccionado()) {

				gBuffer.drawImage(clonDiagr, 0, 0, IMG_X, IMG_Y, null);
				pintarNiveles();
				if (pintar[2] == true)
					pintaSeleccion();

			} else { // consistencia de errores: se asegura el buffer
				// The selection was lost: drop the cache and fall back to a full repaint.
				seleccionado = null;
				clonDiagr = null;
				pintar();
			}

		} else { // pinta normal o recreacion de la red por un cambio detectado

			gBuffer.setColor(Color.white);
			gBuffer.fillRect(0, 0, IMG_X, IMG_Y);

			// mandato de pintado de elementos asociados al diagrama especificado por el GUI
			if (pintar[0] == true)
				pintarFondo();
			if (pintar[1] == true)
				pintarTrama();
			// Traffic areas are painted before antennas and population so the semi-transparent
			// fills do not cover them.
			if (pintar[4] == true)
				pintarAreasIntTrafico();
			if (pintar[2] == true)
				pintarAntenas();
			if (pintar[3] == true)
				pintarPoblacion();

			// si y solo si hay un objeto que haya sido cargado por el GUI seleccionado
			// ==> se Crea un clon de el diagrama
			if (seleccionado != null) {
				clonDiagr = diagrama.getScaledInstance(IMG_X, IMG_Y, Image.SCALE_REPLICATE);
				// Recursion runs once: with the clone now present, the call takes the first branch
				// and paints the signal levels and the selection over it.
				pintar(); // se manda a pintar el clon del diagrama
			} else
				pintarNiveles();
		}
	}

	public void pintaSeleccion() {
		// si se selecciono una radioBase
		if (seleccionado instanceof BaseStation)
			pintarAntSel((BaseStation) seleccionado);

		// si se selecciono un rectangulo
		if (seleccionado instanceof RectObject)
			pintarRectObjectSel((RectObject) seleccionado);
	}

	// pinta el fondo del diagrama
	public void pintarFondo() {
		if (fondo != null)
			gBuffer.drawImage(fondo.getImage(), 0, 0, IMG_X, IMG_Y, null);
	}

	// trama de lineas del diagrama, entrecruzadas
	public void pintarTrama() {
		gBuffer.setColor(Color.gray);
		// Starts at -1 because n lines enclose n-1 cells. These counts are what fijarATrama and
		// the signal layer rely on.
		filas = -1;
		columnas = -1;

		for (int i = tOffsetY; i <= IMG_Y; i += TRAMA) {
			gBuffer.drawLine(0, i, IMG_X, i);
			filas++;
		}
		for (int j = tOffsetX; j <= IMG_X; j += TRAMA) {
			gBuffer.drawLine(j, 0, j, IMG_Y);
			columnas++;
		}
	}

	// areas de intensidad por trafico
	public void pintarAreasIntTrafico() {
		// estilo de dibujado de boundaries de areas
		float[] dash = { 4.0f };
		gBuffer.setFont(new Font("Helvetica", Font.BOLD, 12));

		gBuffer.setStroke(
				new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f));

		int areas = red.numeroAreaIntensidad();
		for (int i = 0; i < areas; i++) {
			AreaIntensidadTrafico ait = red.getAreaIntensidad(i);
			pintaAreaIntTrafico(ait);
		}
		gBuffer.setStroke(stroke); // limpia stroking
	}

	// pinta una area con Intensidad de Trafico y su numero correspondiente
	public void pintaAreaIntTrafico(AreaIntensidadTrafico ait) {
		int[] coor = ait.getCoord();
		String intTraf = ait.getIntTrafico() + "";
		int avance = gBuffer.getFontMetrics().stringWidth(intTraf) + 2;

		int xIni = coor[0] * FACTOR;
		int yIni = coor[1] * FACTOR;
		int xFin = coor[2] * FACTOR;
		int yFin = coor[3] * FACTOR;

		gBuffer.setColor(AlphaDefColor[ait.getColor()]);
		// The third and fourth values are passed to fillRect as width and height, not as end
		// corners.
		gBuffer.fillRect(xIni, yIni, xFin, yFin);

		gBuffer.setColor(Color.black);
		gBuffer.drawRect(xIni, yIni, xFin, yFin);
		// The number is right-aligned inside the top edge, with a 2-pixel margin.
		gBuffer.drawString(intTraf, xIni + xFin - avance, yIni + 14);
	}

	// reset de posiciones de los areas con intensidad de trafico
	public void resetAreasIntTrafico() {
		// se omite una vez si se solicito ignore()
		if (ignore) {
			ignore = false;
			return;
		}

		int areas = red.numeroAreaIntensidad();
		for (int i = 0; i < areas; i++) {
			AreaIntensidadTrafico ait = red.getAreaIntensidad(i);
			ait.setCoord(fijarATrama(ait.getCoord(), ait.getCoMatriz()));
		}
	}

	// pinta antenas en el diagrama
	public void pintarAntenas() {

		gBuffer.setColor(new Color(8, 31, 153));
		gBuffer.setStroke(new BasicStroke(3.0f));

		int i = 0;
		int antenas = red.numeroRadioBases();
		for (; i < antenas; i++) {

			BaseStation bs = red.obtenerRadioBase(i);

			// A selected station is left out of the normal pass and recorded as seleccionado, so
			// that it is drawn only in highlight by pintaSeleccion.
			if (!bs.estaSeleccionado()) { // la radio base ESTA SELECCIONADA ?
				pintaAntena(bs.getX() * FACTOR, bs.getY() * FACTOR, bs.getAzimuth(), gBuffer);

			} else { // si es el caso, seleccionarla y ocultarla
				seleccionado = bs;
			}
		}
		gBuffer.setStroke(stroke);
	}

	// pinta una antena a un Azimuth y posicion especifica
	public void pintaAntena(int x, int y, int angulo, Graphics2D buffer) {

		buffer.drawOval(x - 6, y - 6, 12, 12);

		double alpha = Math.toRadians(angulo);
		double fx = Math.cos(alpha) * 10;
		double fy = Math.sin(alpha) * 10;
		buffer.drawLine(x, y, (int) fx + x, (int) fy + y);

		alpha = Math.toRadians(angulo + 120);
		fx = Math.cos(alpha) * 10;
		fy = Math.sin(alpha) * 10;
		buffer.drawLine(x, y, (int) fx + x, (int) fy + y);

		alpha = Math.toRadians(angulo - 120);
		fx = Math.cos(alpha) * 10;
		fy = Math.sin(alpha) * 10;
		buffer.drawLine(x, y, (int) fx + x, (int) fy + y);
	}

	public void pintarPoblacion() { // pinta la poblacion en el diagrama (circulitos rojos)

		gBuffer.setColor(colorPoblacion);
		PuntoPoblacion punto;
		int puntos = red.numeroPuntos();
		for (int i = 0; i < puntos; i++) {
			punto = red.obtenerPunto(i);
			gBuffer.fillOval((punto.getX() * FACTOR), (punto.getY() * FACTOR), 4, 4);
		}
	}

	// pinta la base seleccionada
	public void pintarAntSel(BaseStation bs) {

		gBuffer.setColor(Color.red);
		gBuffer.setStroke(new BasicStroke(3.0f));

		pintaAntena(bs.getX() * FACTOR, bs.getY() * FACTOR, bs.getAzimuth(), gBuffer);
		gBuffer.setStroke(stroke);
	}

	// funcion que pinta los rectangulos seleccionados
	public void pintarRectObjectSel(RectObject ro) {
		int[] coor = ro.getCoord();
		int xIni = coor[0] * FACTOR;
		int yIni = coor[1] * FACTOR;
		int xFin = coor[2] * FACTOR;
		int yFin = coor[3] * FACTOR;

		gBuffer.setColor(Color.black);
		float[] dash = { 4.0f };
		gBuffer.setStroke(
				new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f));

		if (ro.isLine()) {
			gBuffer.drawLine(xIni, yIni, xFin, yFin);
			gBuffer.drawLine(xIni - 6, yIni, xIni + 6, yIni);
			gBuffer.drawLine(xIni, yIni - 6, xIni, yIni + 6);
			gBuffer.drawLine(xFin - 6, yFin, xFin + 6, yFin);
			gBuffer.drawLine(xFin, yFin - 6, xFin, yFin + 6);
		} else
			gBuffer.drawRect(xIni, yIni, xFin, yFin);

		gBuffer.setStroke(stroke);

	}

	// fija el objeto seleccionado; clear descarta el clon del diagrama
	public void setSeleccionado(Seleccionable sel, boolean clear) {
		seleccionado = sel;
		if (clear)
			clonDiagr = null;
	}

	// oculta los niveles de senal y repinta el diagrama
	public void ocultarNiveles() {
		niveles = null;
		rangos = null;

		signalDiagr = null;
		clonDiagr = null;
		pintar();
	}

	// pinta la imagen de niveles de senal sobre el diagrama
	private void pintarNiveles() {
		if (signalDiagr == null)
			return;

		gBuffer.drawImage(signalDiagr, 0, 0, IMG_X, IMG_Y, null);
	}

	// asigna los niveles de potencia a la celdas (rectangulos)
	public void asignarNiveles(Color niveles[], int rangos[]) {
		// Builds the signal layer once at the current buffer size and reuses it on every repaint
		// until ocultarNiveles or the next call.
		signalDiagr = new BufferedImage(IMG_X, IMG_Y, BufferedImage.TYPE_4BYTE_ABGR);
		this.niveles = niveles;
		this.rangos = rangos;

		Celda[][] celdas = red.celdas();

		for (int i = 0; i < celdas.length; i++) {
			for (int j = 0; j < celdas[0].length; j++) {
				pintaSenal(j, i, colorPorRango(celdas[i][j], niveles, rangos), signalDiagr.getGraphics());
			}
		}

		// A repaint puts the new layer over the diagram without the old one.
		pintar();
	}

	private void pintaSenal(int x, int y, Color niv, Graphics buffer) {
		if (niv == null)
			return;

		buffer.setColor(niv);
		int rx = TRAMA * x + tOffsetX;
		// Cell row y is counted from the bottom, so it is flipped into screen space. The extra
		// pixel in the fill size closes gaps between neighbouring cells.
		int ry = IMG_Y - (TRAMA * (y + 1)) - tOffsetY;

		buffer.fillRect(rx, ry, TRAMA + 1, TRAMA + 1);
	}

	/**
	 * rangos must be ascending. The highest threshold strictly below the signal wins, and a signal
	 * at or below every threshold gets null, which means it is not painted.
	 */
	private Color colorPorRango(Celda celda, Color niveles[], int rangos[]) {
		int senal = celda.senal();
		for (int i = rangos.length - 1; i >= 0; i--) {
			if (senal > rangos[i])
				return niveles[i];
		}
		return null;
	}
}
