/*
 * Common contract for controllers that show a selected element and switch editing on or off.
 */
package src.controladores;

import src.logica.Seleccionable;

public interface Ctrl_Editor {

	public void mostrar(Seleccionable sel);

	public void editar(boolean value);

}
