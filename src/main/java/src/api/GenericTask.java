package src.api;

/**
 * Tarea generica que se ejecuta en un hilo propio.
 * permite crear tareas independientes de cargado y otros
 *  eventos para realizar
 */

public abstract class GenericTask extends Thread {

	// retorna la longitud de la tarea (casos: lineas del archivo a cargar;
	// cantidad de procesos a realizar)
	public abstract int getLength();

	// metodo que retorna el avance de la ejecucion de la tarea de carga (casos:
	// lineas procesadas, iteraciones procesadas, procesos totales realizados)
	public abstract int getAdvance();

	// metodo que permite ejecutar una operacion cualquiera sobre el atributo
	// advance
	public abstract void setAdvance(int adelanto);

	// metodo que calcula la longitud de la tarea
	public abstract void calcLength();

	// metodo que devuelve el texto que describe el avance de la tarea
	public abstract String getAdvanceStr();

	public abstract boolean isDone();

}
