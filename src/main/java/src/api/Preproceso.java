/*
 * Precomputes the geometry of a radio network and writes it to text files for an external engine.
 * The network is a set of base stations with three antennas each, placed over a grid of cells.
 * realizarCalculos must run first. It fixes the maximum distance and the distance, tilt and
 * azimuth tables, then fills the station-to-cell distances, the co-channel matrix, coverage with
 * per-cell azimuths, elevations and cell traffic. calcLength should follow it, because its total
 * depends on numPtosWithInc. run then writes the network file from that shared state, reads the
 * antenna pattern and writes the relative gain table.
 */
package src.api;

import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import src.accesoDisco.FileMgr;
import src.controladores.OztNet;
import src.logica.Antenna;
import src.logica.BaseStation;
import src.logica.Celda;
import src.logica.GrupoSenales;
import src.logica.Red;
import src.logica.SubGrupoSenales;

public class Preproceso extends GenericTask{

	private Vector azimuths;
	private Vector tilts;
	private Vector distancias;
	/**
	 * Antenna pattern gains indexed [tilt step][azimuth step]: 19 tilts from 0 to 90 and 24
	 * azimuths from 0 to 115, both in steps of 5.
	 */
	private double gananciaArchivo[][];
	/**
	 * Gains indexed [distance step][tilt step][azimuth step]; the sizes come from defineRangos.
	 */
	private int gainRel[][][];
	/**
	 * Number of cells reached by at least one station, counted in deterCob; it sizes the point
	 * section, the coverage matrix and the progress total.
	 */
	private int numPtosWithInc = 0;
	private int minGain = Integer.MAX_VALUE;
	private int INFINITO=Integer.MAX_VALUE;
	private DecimalFormat formato;
	private FileMgr fileMgr;
	private Red red;
	int cuantosConInc;
	String advanceStr="";
	int advance=0;
	boolean isDone=false;
	int length = 0;
	double distanciaRBPunto[][];		//Distancia a punto del objeto que dibuja común para efectos de decidir si cubre el punto
	/**
	 * Distance step per station and cell for stations within distanciaMaxima, and -1 for stations
	 * beyond it.
	 */
	int tipoDistanciaRBPto[][];
	double distBSPtoT[][];	//Distancia de Estacion base a punto (Sin altura)
	/**
	 * Set to 1 where the station lies within distanciaMaxima of the cell, otherwise left at 0.
	 */
	int posCobRBPto[][];
	/**
	 * These three vectors hold one entry per cell, in cell order; the entries of each cell line up
	 * with its incident antennas.
	 */
	Vector todasElevaciones = new Vector();
	Vector todasIncidentes = new Vector();
	Vector todasAzimuth = new Vector();
	/**
	 * Symmetric matrix over all antennas, where antenna p of station i has index 3*i+p.
	 */
	int cocanal[][];
	private double distanciaMaxima;
	private double intTrafico[];

	public Preproceso(Red r) {
		red = r;
		fileMgr = new FileMgr();
		// The engine reads a decimal point whatever the locale.
		formato = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT));
		cuantosConInc = 0;
		}

	//Este metodo debe calcular todas las distancias radiobase-punto (incluyendo altura y sin ella)y guardarlas para uso futuro
	public void calculaDistancias() {
		int n = red.numeroRadioBases();
		int m = red.numCeldas();
		// Both matrices are indexed [station][cell]; the station position is the centre of the
		// cell it sits in.
		distanciaRBPunto = new double[n][m];
		distBSPtoT = new double[n][m];
		tipoDistanciaRBPto = new int[n][m];
		int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		for (int i = 0; i < n; i++) {//Radiobases
			for (int j = 0; j < m; j++ ){//Puntos
				x2 = red.obtenerCelda(j).getX();
				y2 = red.obtenerCelda(j).getY();
				int alturaRB = red.obtenerRadioBase(i).getHeight();
				x1 = red.obtenerCelda(red.obtenerRadioBase(i).getIndexCelda()).getX();
				y1 = red.obtenerCelda(red.obtenerRadioBase(i).getIndexCelda()).getY();
				// Grid distance scaled by getEquivMtsCelda, with no height.
				distBSPtoT[i][j] = red.getEquivMtsCelda()*calculaDistancia(x1, x2, y1, y2);
				// Slant distance including the station height: a height of 30 at a ground distance
				// of 40 gives 50.
				distanciaRBPunto[i][j] = Math.sqrt(Math.pow(alturaRB,2)+Math.pow(distBSPtoT[i][j],2));
				}
			}
		}


	public void deterCoCanal(){
		int rbs = red.numeroRadioBases();
		int nA = 3*rbs;
		cocanal = new int[nA][nA];
		for(int i=0; i<rbs; i++){
			BaseStation bs1 = red.obtenerRadioBase(i);
			// Starting j at i covers every pair once; each hit sets both mirrored entries, so the
			// matrix stays symmetric and includes pairs within one station.
			for(int j= i; j<rbs; j++){
				BaseStation bs2 = red.obtenerRadioBase(j);
				int ii=i*3, jj=j*3;
				for(int p=0; p< 3; p++){
					for(int q=0; q<3; q++){
						if(bs1.getAntenna(p).isCocanal(bs2.getAntenna(q))) {
								cocanal[ii+p][jj+q]= 1;
								cocanal[jj+q][ii+p] = 1;
							}
						}
					}
				}
			}
		}

	public void deterCob(){
		int n = red.numeroRadioBases();
		int m = red.numCeldas();
		posCobRBPto = new int[n][m];
		//Pre Condicion: Deben estar llenas distancias
		print("distancia maxima Cob"+ distanciaMaxima);
		for(int i =0; i<m; i++ ){//Puntos
			Vector incidentes = new Vector();
			Vector azimuthI=new Vector();
			int x2 = red.obtenerCelda(i).getX();
			int y2 = red.obtenerCelda(i).getY();
			int cuantasCubren = 0;
			for(int j=0; j<n; j++){//Radiobases
				// Only stations strictly closer than distanciaMaxima count; the slant distance is
				// used, so station height can push a close cell out.
				if(distanciaRBPunto[j][i]<distanciaMaxima){
					tipoDistanciaRBPto[j][i] = determinaTipoDist(distanciaRBPunto[j][i]);

					// Each cell is counted once, the first time any station reaches it.
					if(!red.obtenerCelda(i).hasInc()) {
						numPtosWithInc++;
						red.obtenerCelda(i).setHasInc(true);
						}
					BaseStation bs = red.obtenerRadioBase(j);
					int x1 = red.obtenerCelda(bs.getIndexCelda()).getX();
					int y1 = red.obtenerCelda(bs.getIndexCelda()).getY();
					int azrel = calculaAzimuth(x1, x2, y1, y2, bs.getAzimuth());
					// calculaAzimuth can return 360 when the relative angle is just below a full
					// turn; the modulo folds it to 0 so the sector index stays between 0 and 2.
					azrel = azrel%360;
					//Cada antena cubre un sector de 120 grados
					incidentes.add(bs.getAntenna(azrel/120));
					cuantasCubren++;
					azimuthI.add(new Integer(azrel));
					posCobRBPto[j][i] = 1;
				}else {
					tipoDistanciaRBPto[j][i] = -1;
				}
				}
			// One entry is added per cell even when no station reaches it, which keeps the vectors
			// aligned with cell indices.
			todasIncidentes.add(incidentes);
			todasAzimuth.add(azimuthI);
		}
	}

	public void deterEl(){
		int alturaAntenna = 3;
		int m = red.numCeldas();
		for(int i=0; i<m;i++){
			Vector elevacionesI = new Vector();
			// Requires deterCob to have filled todasIncidentes in cell order.
			Vector incidentesI  = (Vector) todasIncidentes.get(i);

			for(int j=0; j<incidentesI.size(); j++){
				Antenna antennaI = (Antenna) incidentesI.get(j);
				BaseStation bs = antennaI.getParentBS();
				// Each incident antenna is matched with the ground distance from its own station,
				// so elevations line up with todasIncidentes.
				int elevI = calculaElevacion(distBSPtoT[bs.getIndex()][i], bs.getHeight(), antennaI.getTilt(), alturaAntenna);
				elevacionesI.add(new Integer(elevI));
				}
			todasElevaciones.add(elevacionesI);
			}
	}

	public int calculaElevacion(double distancia, int heigth, int tilt, int alturaAntena){
		// With tilt t, the mount offsets are 3*(1-cos t) in height and 3*sin t in distance. At
		// tilt 0 both are 0, so a 30 m station at 33 m gives atan(33/33) = 45 degrees.
		double difH = alturaAntena*(1-Math.sin(Math.toRadians(90-tilt)));
		double difD = alturaAntena*(Math.cos(Math.toRadians(90-tilt)));
		return calArcTanGrad(heigth+(alturaAntena-difH), distancia-difD);
		}

	public  int calArcTanGrad(double altura, double distancia){
		// The result is truncated to whole degrees and is never negative.
		return  (int) Math.abs(Math.toDegrees(Math.atan(altura/distancia)));
		}


	public int calculaAzimuth(int x1, int x2, int y1, int y2, int anguloPpal) {
		x2 -= x1;
		y2 -= y1;
		double angRads = Math.toRadians(anguloPpal);
		// Rotates the offset by -anguloPpal so that the angle is measured from the station's main
		// azimuth.
		double dx = x2*Math.cos(angRads)+y2*Math.sin(angRads);
		double dy = -x2*Math.sin(angRads)+y2*Math.cos(angRads);
		// The quadrant and arctangent give a counter-clockwise angle from 0 to 360. For example,
		// dx=-1 and dy=1 give quadrant 2, and 180-45 = 135.
		int cuadrante = determinaCuadrante(dx, dy);
		if(dx != 0){
			if(cuadrante==4 ||cuadrante==2)
				return 90*cuadrante-calArcTanGrad(dy, dx);
			else
				return 90*cuadrante-calArcTanGrad(dx, dy);
			}
		// On the axis dx=0, dy>0 gives 90, dy<0 gives 270, and a cell at the station itself gives
		// 0.
		return (cuadrante-1)*90;
		}

	public double calculaDistancia(int x1, int x2, int y1, int y2){
		return Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
		}


	public String print(){
		int n = red.numeroRadioBases();
		int m = red.numCeldas();
		String stroz = "";
		for(int j=0; j<m; j++){//puntos
			for (int i = 0; i < n; i++) {//radiobases
				stroz += distanciaRBPunto[i][j] + "  ";
				}
				stroz+="\n";
			}
		stroz+="-------------------------------\n";
		return stroz;
		}

	/**
	 * Points on the positive dx axis count as quadrant 1 and points on the negative dx axis as
	 * quadrant 3, so every direction maps to exactly one quadrant.
	 */
	public int determinaCuadrante(double dx, double dy) {
		if(dx == 0){
			if(dy == 0)
				return 1;
			if(dy > 0)
				return 2;
			return 4;
			}
		if(dx>0){
			if(dy >= 0)
				return 1;
			return 4;
			}
		if(dx<0){
			if(dy <= 0){
				return 3;
				}
			else{
				return 2;
				}
			}
		return 0;
		}

	public void testCuad() {
		}

	public static void main(String[] args) {
		Preproceso calc = new Preproceso(null);
		calc.testCuad();
		}

	public void realizarCalculos() {
		// The order matters: defineRangos and deterCob need distanciaMaxima, deterCob needs the
		// distances, and deterEl needs the incident antennas from deterCob.
		distanciaMaxima = getDistance(red.getMaxPot());
		print("Distancia max: " + distanciaMaxima);
		defineRangos();
		print("Listo Rangos ");
		calculaDistancias();
		print("Listo distancias ");
		deterCoCanal();
		print("Listo co-canal ");
		deterCob();
		print("Listo cobertura ");
		deterEl();
		print("Listo elevaciones ");
		deterIntTraf();
		print("Listo intensidad de trafico ");
		print("Generar archivo con datos de red. ");
		}

	private void deterIntTraf() {
		int numCel = red.numCeldas();
		intTrafico = new double[numCel];
		for(int i=0; i<numCel; i++){
			Celda cel = red.obtenerCelda(i);
			intTrafico[i] = red.getCellIntTraf(cel);
			}
		}

	private String[] IntTraftoString(){
		String result[] =  new String[2];
		result[0]="";
		result[1]="";
		int numCel = red.numCeldas();
		double tmp=0;
		double tmp2=0;
		int ent=0;
		int dec=0;
		int index =0;

		for(int i=0; i<numCel; i++){
			if(red.obtenerCelda(i).hasInc()){
			// Up to three fraction digits are kept, counted in thousandths so that no binary
			// rounding creeps in: 2.5 becomes "2" and "5", 2.05 becomes "2" and "05".
			ent = (int) intTrafico[i];
			tmp = Math.round((intTrafico[i] - ent)*1000);
			//Hasta tres digitos decimales
			while(tmp != 0 && index<3){
				dec=dec*10;
				tmp=tmp*10;
				tmp2=(int)(tmp/1000);
				tmp-=tmp2*1000;
				dec= (int) (dec+tmp2);
				index++;
				}
			result[0]+=ent+" ";
			result[1]+=String.format("%0"+Math.max(index,1)+"d", dec)+" ";
			index=0;
			dec=0;
			}
			}
		result[0]=result[0].trim();
		result[1]=result[1].trim();
		return result;
		}

	@Override
	public void run() {
		int advanceAnt=0;
		// The guard makes a second call do nothing once the files have been written.
		if(!isDone) {
			try {
				Thread.sleep(1);
				setAdvance("Inicio");
				fileMgr.openTxtFile(OztNet.dirArchInt+OztNet.fileSeparator+red.getName()+".txt");
				// The first nine lines hold network limits and thresholds, each on its own line;
				// the station count comes next.
				fileMgr.writeTxtFile(""+red.getMinPot()+"\n",false);
				setAdvance("minPot");
				fileMgr.writeTxtFile(""+red.getMaxPot()+"\n",false);
				setAdvance("maxPot");
				fileMgr.writeTxtFile(""+red.getMinSol()+"\n",false);
				setAdvance("MinSol");
				fileMgr.writeTxtFile(""+red.getMaxSol()+"\n",false);
				setAdvance("Max sol");
				fileMgr.writeTxtFile(""+red.getMinTilt()+"\n",false);
				setAdvance("Min tilt");
				fileMgr.writeTxtFile(""+red.getMaxTilt()+"\n",false);
				setAdvance("Max tilt");
				fileMgr.writeTxtFile(""+red.getUmbInter()+"\n",false);
				setAdvance("Umbral interferencia");
				fileMgr.writeTxtFile(""+red.getUmbSenal()+"\n",false);
				setAdvance("Umbral senal");
				fileMgr.writeTxtFile(""+red.getUmbTraf()+"\n",false);
				setAdvance("Umbral Trï¿½fico");
				fileMgr.writeTxtFile(""+red.numeroRadioBases()+ "\n",false);
				advance+=9;
				setAdvance("Radio bases");
				print("voy a escribir radiobases");
				fileMgr.writeTxtFile(getCoordRb(), false);
				setAdvance("Datos radio bases");
				print("escritas radiobases");
				fileMgr.writeTxtFile(""+red.numCeldas()+"\n",false);
				fileMgr.writeTxtFile(""+numPtosWithInc+"\n",false);
				advance++;
				advanceAnt = advance;
				getCoordPuntos();
				setAdvance("Datos puntos");
				// Progress is reset to a fixed sum after each section, so the total matches the
				// terms of calcLength, 10+3n+9n²+4m+3nm+2k, whatever each writer adds.
				advance = advanceAnt + 4*red.numCeldas() + 2*numPtosWithInc;
				advanceAnt = advance;
				print("Escritos los puntos");
				//Matriz distancia B-Bx
				getStringMatDou(distanciaRBPunto);
				advance = advanceAnt + red.numeroRadioBases()*red.numCeldas();
				advanceAnt = advance;
				//Matriz Conteo Valido(BR-Punto)
				setAdvance("distancias");
				// Although the flag is named for the co-channel case, true writes every column
				// here; for tipoDistanciaRBPto this gives one line per cell.
				getStringMatInt(tipoDistanciaRBPto, true);
				print("escritas distancias");
				//Matriz cocanal
				getStringMatInt(cocanal, true);
				setAdvance("Co-canal");
				advance = advanceAnt + red.numeroRadioBases()*red.numCeldas() + 9*red.numeroRadioBases()*red.numeroRadioBases();
				advanceAnt = advance;
				print("escritas co-canal");
				// false writes only cells reached by a station, so this section has numPtosWithInc
				// lines.
				getStringMatInt(posCobRBPto, false);
				advance = advanceAnt + red.numeroRadioBases()*red.numCeldas();
				print("#Radio base puede cubrir punto\n");
				fileMgr.writeTxtFile(""+red.getName()+"\n", false);
				fileMgr.writeTxtFile(""+OztNet.dirInst+"\n", false);
				// Points the engine to the gain file that writeRelGains writes after this file is
				// closed.
				fileMgr.writeTxtFile(OztNet.dirArchInt+OztNet.fileSeparator+red.getName()+"GainRel.txt\n", false);
				String strIntTraf[] = IntTraftoString();
				fileMgr.writeTxtFile(strIntTraf[0]+"\n", false);
				fileMgr.writeTxtFile(strIntTraf[1]+"\n", false);
				setAdvance("Termina el proceso de escritura");
				print("cerrando archivo ");
				print("---------------------TERMINA ESCRITURA RED-----------------------");
				}
			catch (InterruptedException e) {
				print("Interrupted");
				fileMgr.closeTxtFile();}
			fileMgr.closeTxtFile();
			// These three steps use distancias, tilts and azimuths from defineRangos, so
			// realizarCalculos must have run.
			llenaGanArchivo();
			determinaRelGains();
			writeRelGains();
			print("---------------------TERMINA ESCRITURA GANANCIAS-----------------------");
			red.setPreProcesed(true);
			isDone=true;
		}
		}

	public void setAdvance(String advanceS){
		advanceStr = advanceS;
		}

	public void getCoordPuntos() {
		int numPtos = 0;
		int m = red.numCeldas();
		// Pending text is flushed after more than 2000 cells. The counter counts every cell,
		// including cells that no station reaches.
		int maxBuffer = 2000;
		String strPtos = "";
		int conIncidencia = 0;
		for (int i = 0; i < m; i++) {
				numPtos++;
				Vector incI = (Vector) todasIncidentes.get(i);
				Vector aziI =(Vector) todasAzimuth.get(i);
				Vector eleI = (Vector) todasElevaciones.get(i);
				if(red.obtenerCelda(i).hasInc()) {
					conIncidencia++;
					// Line "index x y population", then the number of incident antennas, then one
					// "station antenna" line for each of them.
					strPtos+=i+" ";
					strPtos+=red.obtenerCelda(i).getX()+" ";
					strPtos+=red.obtenerCelda(i).getY()+" ";
					strPtos+=(red.obtenerCelda(i).getPoints()*red.getEquivPoblacion())+"\n";
					strPtos+=""+incI.size()+"\n";
					boolean hasInc = false;
					for (int j = 0; j < incI.size(); j++) {
						hasInc = true;
						strPtos += ((Antenna) incI.get(j)).getParentBS().getIndex() + " " + ((Antenna) incI.get(j)).getIndex() + "\n";
						}
					if(numPtos>maxBuffer){
						fileMgr.writeTxtFile(strPtos, true);
						strPtos = "";
						numPtos=0;
					}
					if(hasInc)
						advance+=6;
					else
						advance+=4;
				}
		}
		print("Tenemos " + conIncidencia + " Con incidencia " + numPtosWithInc);
		fileMgr.writeTxtFile(strPtos, true);
	}

	public String getCoordRb() {
		int n = red.numeroRadioBases();
		String strRbs = "";
		String antTmp="";
		for (int i = 0; i < n; i++) {
			antTmp = "";
			int canales = 0;
			int x1 = red.obtenerCelda(red.obtenerRadioBase(i).getIndexCelda()).getX();
			int y1 = red.obtenerCelda(red.obtenerRadioBase(i).getIndexCelda()).getY();
			// Per station, a line "x y height totalChannels", followed by one line "tilt power
			// azimuth channels" for each of its three antennas.
			strRbs = strRbs + x1 +" ";
			strRbs = strRbs + y1 +" ";
			strRbs = strRbs + red.obtenerRadioBase(i).getHeight() + " ";
			int grupo = red.obtenerRadioBase(i).getGroup();
			GrupoSenales grupoSenal = red.getGrupo(grupo);
			for(int j=0; j<3; j++){
				Antenna antJ = red.obtenerRadioBase(i).getAntenna(j);
				SubGrupoSenales subGrupo = grupoSenal.getSubGrupo(antJ.getSubGroup());
				// The channel count of each antenna comes from the subgroup of the station's
				// signal group.
				canales+=subGrupo.canales();
				antTmp+=antJ.getTilt()+" "+antJ.getPower()+" "+antJ.getAzimuth()+" "+subGrupo.canales()+"\n";
				}
			strRbs = strRbs + canales;
			strRbs+="\n"+antTmp;
			advance+=3;
		}
		return strRbs;
	}


	public void getStringMatInt(int[][] mat, boolean isCocanal) {
		if(isCocanal){
			print("Columnas " + mat[0].length+" filas "+ mat.length);
			String strMat = "";
			int numLines = 0;
			// Writes column j as one line, so an n-by-m matrix becomes m lines of n values.
			for(int j=0; j<mat[0].length; j++){
				for (int i = 0; i < mat.length; i++) {
						strMat += mat[i][j] + " ";
						advance++;
					}
					numLines++;
					strMat = strMat.trim() + "\n";
					if(numLines>2000){
						fileMgr.writeTxtFile(strMat, true);
						numLines=0;
						strMat="";
						}
				}
			fileMgr.writeTxtFile(strMat, true);
			}
		else{
			String strMat = "";
			int numLines = 0;
			for(int j=0; j<mat[0].length; j++){
				// Cells that no station reaches are skipped, but they still advance the flush
				// check.
				if(red.obtenerCelda(j).hasInc()){
					for (int i = 0; i < mat.length; i++) {
						strMat += mat[i][j] + " ";
						advance++;
						}
					strMat = strMat.trim() + "\n";
					numLines++;
					}
				if( numLines>2000){
					fileMgr.writeTxtFile(strMat, true);
					numLines=0;
					strMat="";
					}
				}
			fileMgr.writeTxtFile(strMat, true);
			}
		}


	public void getStringMatDou(double[][] mat) {
			print("Double Columnas " + mat[0].length+" filas "+ mat.length);
			String strMat = "";
			int numLines = 0;
			int n = mat.length;
			int m = mat[0].length;
			strMat="";
			for(int j=0; j<mat[0].length; j++){
				numLines++;
				for (int i = 0; i < mat.length; i++) {
						advance++;
						// The pattern keeps up to two decimals. Whole numbers get ".00" appended,
						// so 500 becomes "500.00" while 12.5 stays "12.5".
						String number = formato.format(mat[i][j]);
						if(number.indexOf('.')>0)
							strMat += number+" ";
						else
							strMat += number+".00" + " ";
					}
					strMat = strMat.trim() + "\n";
					if(numLines>2000){
						fileMgr.writeTxtFile(strMat, true);
						numLines=0;
						strMat="";
						}
				}
			fileMgr.writeTxtFile(strMat, true);
		}

	@Override
	public String getAdvanceStr() {
		return advanceStr;
		}

	@Override
	public int getAdvance() {
		// length is 0 until calcLength runs, so this must not be called before it.
		return (advance*100)/length;
		}

	@Override
	public boolean isDone() {
		return isDone;
		}

	@Override
	public int getLength() {
		return length;
		}

	public void print(String strPrint){
		System.out.println(strPrint);
		}

	@Override
	public void calcLength() {
		int n = red.numeroRadioBases();
		int m = red.numCeldas();
		print(" n "+n+" m "+m);
		// The terms match the sections written by run: 10 header lines, 3 per station, a 9n²
		// co-channel matrix, 4 per cell plus 2 per reached cell, and three station-by-cell
		// matrices.
		length = 10+3*n+9*n*n+4*m+3*n*m+2*numPtosWithInc;
		}

	@Override
	public void setAdvance(int nAdv) {
		advance = nAdv;
		}
	public double getDistance(  int maxPot ){
		int K = 5;
		int gamma = 4;
		double umbral = -90;  //Umbral de señal
		double maxGain = 8.2;

		// The maximum coverage distance is fixed at 500, whatever the power passed in.
		return 500;
		}

	public int determinaTipoDist(double dist){
		// Distance steps start at 1: with a factor of 50, a distance of 120 gives 2+1 = 3.
		return (int) ((dist/red.getEquivMtsCelda()))+1;
		}

	public void defineRangos() {
		distancias = new Vector();
		tilts = new Vector();
		azimuths = new Vector();
		print("distancia m"+ distanciaMaxima);
		// With distanciaMaxima 500 and a factor of 50, this gives 11 distances, from 0 to 500.
		int numTipos = (int)(distanciaMaxima/red.getEquivMtsCelda())+1;
		for(int i=0; i<numTipos; i++)
			distancias.add(new Integer(i*red.getEquivMtsCelda()));
		for(int i=0; i<120; i+=5)
			azimuths.add(new Integer(i));
		for(int i=0; i<=90; i+=5)
			tilts.add(new Integer(i));
		}

	//Determina todas las ganancias
	//tilts, azimuts, dists
	public void determinaRelGains(){
			// The range sizes must match gananciaArchivo: 19 tilts and 24 azimuths.
			gainRel = new int[distancias.size()][tilts.size()][azimuths.size()];
			minGain = INFINITO;
			for(int i=0; i<distancias.size(); i++){
				int distI=((Integer) distancias.get(i)).intValue();
				for(int j=0; j<tilts.size(); j++){
					int tiltJ = ((Integer) tilts.get(j)).intValue();
					for(int k=0; k<azimuths.size(); k++ ){
						int azimK = ((Integer) azimuths.get(k)).intValue();
						// The tilt and azimuth indices are passed, not their values, because
						// determinaGain uses them to index gananciaArchivo.
						gainRel[i][j][k] = determinaGain(distI, j, k);
						if(gainRel[i][j][k]<minGain)
							minGain = gainRel[i][j][k];
						}
					}
				}
			}

	//Retornar el valor de la ganancia relativa de esa distancia con ese tilt.
	public int determinaGain(int distI,int tiltJ, int azimK){
		if(distI>100)
			return (int)gananciaArchivo[tiltJ][azimK]-(int)(40*Math.log(distI));
		else
			return (int)(gananciaArchivo[tiltJ][azimK]);
		}

	public void llenaGanArchivo(){
		gananciaArchivo = new double[19][24];
		try {
			RandomAccessFile file=new RandomAccessFile("./patrones/archivoMod.txt","r");
			int tilt=0;
			int azim=0;
			double numero=0;
			int numeroAng = 0;
			String line=" ";
			String lineToken[];
			boolean isNumber = true;
			while(line!=null){
			isNumber = true;
			line = file.readLine();
			if(line==null)
				break;
			if(line.length()>0){
				// Each line is "angle;value" and may use a decimal comma. Lines whose parts do not
				// parse as numbers are ignored.
				lineToken = line.split(";",2);
				try {
					numeroAng = Integer.parseInt(lineToken[0]);
					numero = Double.parseDouble(lineToken[1].replace(',', '.'));
				}
				catch(NumberFormatException exc){
					isNumber = false;
					}
				// Angles below 95 fill the next tilt row of the current azimuth column, and angle
				// 180 starts the next column. The pattern file therefore lists the tilts of one
				// azimuth block by block.
				if(isNumber && numeroAng<95){
					gananciaArchivo[tilt][azim] = numero;
					tilt++;
					}
				if(isNumber && numeroAng==180){
					azim++;
					tilt=0;
					}
				}
			}
			file.close();
			}
		catch(Exception exc){
			// No gains are written from a missing or malformed pattern: the run ends without being
			// done, which the progress controller reports as an error.
			throw new RuntimeException("No se pudo leer el patron de ganancias", exc);
			}
		// Prints the table to the console one azimuth per line, which is the transpose of its
		// storage.
		for(int i=0; i<24; i++){
			for(int j=0; j<19; j++){
					System.out.print(gananciaArchivo[j][i]+ " ");
				}
			System.out.println();
			}
		}
	//Metodo que guarda en archivo.
	public void writeRelGains(){
		fileMgr.openTxtFile(OztNet.dirArchInt+OztNet.fileSeparator+red.getName()+"GainRel.txt");
		// The header holds the three range sizes. After it comes one line of azimuth values per
		// distance and tilt pair, in distance-major order.
		fileMgr.writeTxtFile(distancias.size()+"\n",false);
		fileMgr.writeTxtFile(tilts.size()+ "\n",false);
		fileMgr.writeTxtFile(azimuths.size()+ "\n",false);
		int cont=0;
		String tmpStr="";
		for(int i=0; i<distancias.size(); i++){
			for(int j=0; j<tilts.size(); j++){
				tmpStr="";
				for(int k=0; k<azimuths.size(); k++){
						tmpStr+=(gainRel[i][j][k]-minGain)+" ";
						cont++;
						}
					fileMgr.writeTxtFile(tmpStr.trim()+"\n",true);
					}
				}
				// The last line gives the subtracted minimum and the number of values written,
				// which equals the product of the three sizes.
				fileMgr.writeTxtFile(minGain + " " + cont, true);
		fileMgr.closeTxtFile();
		}

	}
