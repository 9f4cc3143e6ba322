package src.logica;

import java.io.Serializable;

/**
 * Es una clase que contiene un elemento que puede seleccionarse dentro
 * de un area determinada como un rect&aacute;ngulo.
 */
public class Seleccionable implements Serializable {
    //region Atributos
    /**
     * Limite superior en x.
     */
    private int iniX;
    /**
     * Limite superior en y.
     */
    private int iniY;
    /**
     * Limite inferior en x.
     */
    private int finX;
    /**
     * Limite inferior en y.
     */
    private int finY;
    /**
     * Determina seleccion
     */
    private boolean seleccionado=false;
    //endregion

    /**
     * Determina si un punto determinado está contenido dentro del area seleccionable.
     * 
     * @param x Coordenada x.
     * @param y Coordenada y.
     * @return <code>true</code> si el punto está dentro del area, de lo contrario <code>false</code>.
     */
    public boolean seleccionado (int x,int y){
        // The bounds are exclusive, so a point on the edge is not inside.
        if ((x>iniX) && (y>iniY) && (x<finX) && (y<finY))
            seleccionado=true;
        else
            return false;
        return true;
    }

    /**
     * Establece el area seleccionable.
     * 
     * @param xIni Coordenada x del limite superior del area.
     * @param yIni Coordenada y del limite superior del area.
     * @param xFin Ancho del area.
     * @param yFin Alto del area.
     */
    public void setArea (int xIni,int yIni,
                         int xFin,int yFin){
        this.iniX=xIni;
        this.iniY=yIni;
        // The last two arguments are width and height, stored as absolute end coordinates: start
        // 10 with width 20 gives an end of 30.
        this.finX=xFin+xIni;
        this.finY=yFin+yIni;
    }

    /**
     * Obtiene la selección de un objeto.
     * 
     * @return <code>true</code> si el objeto está seleccionado.
     */
    public boolean estaSeleccionado (){
        return seleccionado;
    }

    /**
     * Establece la selección de un objeto.
     * 
     * @param valor Valor de selección.
     */
    public void setSeleccion (boolean valor){
        seleccionado=valor;
    }
}
