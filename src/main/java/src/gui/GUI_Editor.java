/*
 * Contract for fixed-height editor panels that accept a frequency list.
 */
package src.gui;

import java.util.Vector;

public interface GUI_Editor {

    static final int EDITORHEIGHT = 220;

    abstract public void asignarFrecuencias(Vector frecuencias);
}
