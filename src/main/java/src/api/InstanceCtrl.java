package src.api;

import java.util.Hashtable;

import src.accesoDisco.FileDataParser;
import src.accesoDisco.Instance;
import src.accesoDisco.InstanceMgr;
import src.logica.Antenna;
import src.logica.BaseStation;
import src.logica.Celda;
import src.logica.Red;

/**
 * Manejador de carga de la instancia: Individuo - Instancia Optimizada - signal
 *
 */
public class InstanceCtrl {

	private Red red; // variable temporal que mantiene la instancia de toda la
						// red
	private Hashtable instances; // todas las instancias de la red
	private String lastInstance;
	private int maxSignal = 0; // signal maximo ==> signal minimo por defecto es
								// siempre cero

	public InstanceCtrl(Red red) {

		this.red = red;
		instances = new Hashtable();
	}

	// metodo que controla el cargado de un individuo o solucion en toda la red
	public void load(String path, String file) throws Exception {

		InstanceMgr mgr = new InstanceMgr(path);
		Instance instance; // variable que mantiene la instancia del archivo que
							// se va a cargar

		// lo carga si no estaba cargado
		if (instances.containsKey(file)) {
			instance = (Instance) instances.get(file);
		} else {
			instance = mgr.load(file);
			instances.put(file, instance);
		}

		int index = 0;
		BaseStation bs;

		// carga la cobertura
		red.setCobertura(instance.cob());

		double[][] bsResult = instance.bsResult();
		int[][] instanceConf = instance.instanceConf();

		// carga los parametros del individuo para cada RB en la red
		for (int i = 0; i < red.numeroRadioBases(); i++) {

			bs = red.obtenerRadioBase(i);
			index = i * instance.sec();
			bs.setBlockProb(bsResult[i][1]);

			for (int j = 0; j < 3; j++) {

				Antenna antena = bs.getAntenna(j);
				antena.setTilt(instanceConf[index][0]);
				antena.setAzimuth(instanceConf[index][1]);
				antena.setPower(instanceConf[index][2]);
				index++;
			}
		}
	}

	// metodo que carga la senal del individuo cargado
	public void loadSignal(String file) throws Exception {

		FileDataParser parser = new FileDataParser(file, 1);
		int[][] signal = parser.toIntMatrix();
		Celda[][] celdas = red.celdas();

		// reinicia la senal de todas las celdas
		for (int i = 0; i < celdas.length; i++)
			for (int j = 0; j < celdas[0].length; j++)
				celdas[i][j].setSenal(0);

		for (int j = 0; j < signal.length; j++) {
			// The cell ids in the file start at 1.
			Celda celda = red.obtenerCelda(signal[j][0] - 1);
			celda.setSenal(signal[j][1]);
		}

		maxSignal = parser.getMaxInt();
	}

	// devuelve el mayor nivel de potencia de la instancia
	public int getMaxSignal() {
		return maxSignal;
	}

}
