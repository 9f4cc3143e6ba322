package src.logica;

import java.io.Serializable;

/**
 * Punto poblado de la red; se guarda con la red.
 */
public class PuntoPoblacion implements Serializable {

    private int coordX;
    private int coordY;

    public PuntoPoblacion (int x,int y){
        coordX=x;
        coordY=y;
    }

    public int getX (){
        return coordX;
    }

    public int getY (){
        return coordY;
    }
}
