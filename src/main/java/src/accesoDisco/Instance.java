package src.accesoDisco;

/**
 * Representa una instancia particular para una red de telefon’a celular dada.
 */
public class Instance {
	
	private String name = ""; // Nombre de la instancia
	private int sec = 0; // Sectores por estaci—n base.
	private int cob = 0; // Cantidad de cobertura definida.
	/**
	 * One row per base station: [traffic, blocking probability].
	 */
	private double[][] bsResult; // Intensidad de tr‡fico (Erlangs) y Probabilidad de bloqueo
	/**
	 * Rows hold [tilt, azimuth, power], sec rows per base station.
	 */
	private int[][] instanceConf; // Configuraci—n de la instancia, Tilt, Azimut y Potencia.
	
	public Instance(String name, int sec, int cob, double[][] bsResult, int[][] instanceConf) {
		this.name = name;
		this.sec = sec;
		this.cob = cob;
		this.bsResult = bsResult;
		this.instanceConf = instanceConf;
	}
	
	public String name() {
		return this.name;
	}
	
	public int sec() {
		return this.sec;
	}
	
	public int cob() {
		return this.cob;
	}
	
	public double[][] bsResult() {
		return this.bsResult;
	}
	
	public int[][] instanceConf() {
		return this.instanceConf;
	}
	
	
}
