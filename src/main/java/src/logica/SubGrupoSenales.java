package src.logica;

import java.io.Serializable;

/**
 * Clase que contiene un subgrupo de señales.
 */
public class SubGrupoSenales implements Serializable {

    /**
     * Cantidad de canales del subgrupo.
     */
    private int canales=0;
    /**
     * Nombre del subgrupo de señales.
     */
    private String name="";

    /**
     * Constructor de la clase SubGrupoSenales.
     * @param canales Cantidad de canales del subgrupo
     * @param index Index del subgrupo de acuerdo al grupo
     */
    public SubGrupoSenales (int canales,int index){
        this.canales=canales;
        // The name comes only from the index, so two subgroups with the same index show the same
        // text.
        name="SubGrupo-"+index;
    }

    @Override
    public String toString (){
        return name;
    }

    /**
     * Retorna la cantidad de canales del subgrupo de señales.
     * @return Cantidad de Canales.
     */
    public int canales (){
        return canales;
    }
}
