package src.logica;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import src.accesoDisco.FileMgr;

/**
 * Contiene la red, la salva y la carga en memoria.
 * Un objeto de esta clase contiene una cobertura.
 */
public class Red extends Seleccionable implements TreeNode,Serializable {

    // Datos de la cobertura
    private int offSetX;
    private int offSetY;
    private Celda[][] celdas;
    private int numCeldas;
    private int cobertura;
    private int sec=1;
    private double intTrafico=0.1;
    private int grupos=7;
    private int sistema=0;
    /**
     * Marker name kept until save assigns a real one.
     */
    private String name="&%$\u00ef\u00bf\u00bd)(NONAME&%$\u00ef\u00bf\u00bd)(";
    private boolean preprocesada=false;
    private boolean lock=false;
    private boolean wasLock=false;
    private int equivMtsCelda=100;
    private boolean is=false;
    private Vector gruposSenales;
    private Vector puntos;
    private Vector radioBases;
    private String imageFile;
    private Vector areasIntTrafico;

    // Objetos
    private Red parent;
    private TreeMap tree;
    private int equivPoblacion;
    private int alturaRB;
    private double escala=1.0;
    private int ancho=800;
    private int largo=620;
    private int trama;
    private int minSol;
    private int maxSol;
    private int umbSenal;
    private int umbInter;
    private int umbTraf;
    private int minPot;
    private int maxPot;
    private int minTilt;
    private int maxTilt;
    private FileMgr fileMgr;

    /**
     * Constructor.
     */
    public Red (){
        parent=null;
        trama=10;
        imageFile="";
        puntos=new Vector();
        radioBases=new Vector();
        areasIntTrafico=new Vector();
        fileMgr=new FileMgr();
    }

    /**
     * Establece la equivalencia de población por cada punto.
     * @param equi Habitantes por cada punto de la red.
     */
    public void setEquivPoblacion (int equi){
        equivPoblacion=equi;
    }

    /**
     * Retorna la equivalencia de población por punto de la red.
     * @return La población por punto.
     */
    public int getEquivPoblacion (){
        return equivPoblacion;
    }

    /**
     * Añade un punto poblado de la red.
     * @param p Punto poblado.
     */
    public void addPunto (PuntoPoblacion p){
        puntos.add (p);
    }

    /**
     * Retorna el numero de puntos de la red.
     * @return El numero de puntos de la red.
     */
    public int numeroPuntos(){
        return puntos.size();
    }

    /**
     * Retorna el punto poblado de un index determinado.
     * @param indice Index del punto poblado que desea obtenerse.
     * @return Punto poblado de la index especificada.
     */
    public PuntoPoblacion obtenerPunto (int indice){
        return (PuntoPoblacion)puntos.get(indice);
    }

    /**
     * Añade un radio base.
     * @param rb Radio base.
     */
    public void addRadioBase (BaseStation rb){
        radioBases.add (rb);
    }

    /**
     * Retorna el numero de radios bases existentes.
     * @return Numero de radios bases
     */
    public int numeroRadioBases (){
        return radioBases.size();
    }

    /**
     * Retorna el radio base de la index especificada
     * @param indice Index del radio base.
     * @return  El radio base.
     */
    public BaseStation obtenerRadioBase (int indice){
        return (BaseStation)radioBases.get(indice);
    }

    /**
     * Obtiene la altura de las bases.
     * @return La altura de las Bases Station
     */
    public int alturaRB (){
        return alturaRB;
    }

    /**
     * Busca un elemento seleccionable en las coordenadas de dibujo
     * pasadas como parametros.
     * @param x Coordenada x.
     * @param y Coordenada y.
     * @return El elemento seleccionable en las coordenadas, o <code>null</code>
     * si no hay ninguno.
     */
    public Seleccionable obtenerSeleccionado (int x,int y){
        // Returns the first base station whose area contains the point, so with overlaps the
        // earliest added wins; population points are never tested.
        for (int i=0;i<radioBases.size();i++){
            Seleccionable sel=(Seleccionable)radioBases.get(i);
            if (sel.seleccionado(x,y)==true)
                return sel;
        }
        return null;
    }

    /**
     * Retorna los radios bases.
     * @return Un Enumeration con los radios bases.
     */
    public Enumeration children (){
        return radioBases.elements();
    }

    /**
     * Indica si tiene o no hijos.
     * @return Siempre devuelve <code>true</code>.
     */
    public boolean getAllowsChildren (){
        return true;
    }

    /**
     * Retorna el hijo de la index indicado.
     * @param childIndex Index del hijo.
     * @return Un Objeto radio base.
     */
    public TreeNode getChildAt (int childIndex){
        // Returns null rather than throwing for an index past the end; a negative index still
        // throws.
        if (childIndex<radioBases.size())
            return (TreeNode) radioBases.get (childIndex);
        return null;
    }

    /**
     * Retorna el numero de hijos que contiene.
     * @return Numero de hijos
     */
    public int getChildCount (){
        return radioBases.size();
    }

    /**
     * Retorna la index de un nodo especificado.
     * @param node Nodo.
     * @return Siempre -1
     */
    public int getIndex (TreeNode node){
        // Always -1, even for nodes that are children, so tree lookups by node will not find them.
        return -1;
    }

    /**
     * Retorna el padre de este objeto.
     * @return Objeto Red.
     */
    public TreeNode getParent (){
        return parent;
    }

    /**
     * Indica si es un nodo hoja o no.
     * @return Siempre devuelve <code>false</code>
     */
    public boolean isLeaf (){
        return false;
    }

    /**
     * Retorna los grupos de señales.
     * @return Un Vector con los grupos de señales.
     */
    public Vector GruposSenales (){
        return gruposSenales;
    }

    /**
     * Asigna los grupos de señales a la Red.
     * @param gs Grupos de señales
     */
    public void asignarGruposSenales (Vector gs){
        gruposSenales=gs;
    }

    /**
     * Cadena de texto de la red.
     * @return Texto de la red.
     */
    @Override
    public String toString (){
        return "La Red";
    }

    /**
     * Obtiene el nombre de la imagen.
     * @return Nombre de la imagen.
     */
    public String getImageFile (){

        return imageFile;
    }

    public int getAncho (){
        return ancho;
    }

    public int getLargo (){
        return largo;
    }

    public int getTrama (){
        return trama;
    }

    public int getMinSol (){
        return minSol;
    }

    public int getMaxSol (){
        return maxSol;
    }

    public int getUmbSenal (){
        return umbSenal;
    }

    public int getUmbInter (){
        return umbInter;
    }

    public int getUmbTraf (){
        return umbTraf;
    }

    public int getMinPot (){
        return minPot;
    }

    public int getMaxPot (){
        return maxPot;
    }

    public int getMinTilt (){
        return minTilt;
    }

    public int getMaxTilt (){
        return maxTilt;
    }

    public void setImageFile (String img){
        imageFile=img;
    }

    public void setAncho (int value){
        ancho=value;
    }

    public void setLargo (int value){
        largo=value;
    }

    public void setTrama (int value){
        trama=value;
        // Metres per cell is trama times escala rounded; trama 10 at escala 1.5 gives 15. Both
        // setters recompute it so neither order of calls leaves it stale.
        equivMtsCelda=(int)Math.round(trama*escala);
    }

    public double getEscala (){
        return escala;
    }

    public void setEscala (double value){
        escala=value;
        equivMtsCelda=(int)Math.round(trama*escala);
    }

    public void setMinSol (int value){
        minSol=value;
    }

    public void setMaxSol (int value){
        maxSol=value;
    }

    public void setUmbSenal (int value){
        umbSenal=value;
    }

    public void setUmbInter (int value){
        umbInter=value;
    }

    public void setUmbTraf (int value){
        umbTraf=value;
    }

    public void setMinPot (int value){
        minPot=value;
    }

    public void setMaxPot (int value){
        maxPot=value;
    }

    public void setMinTilt (int value){
        minTilt=value;
    }

    public void setMaxTilt (int value){
        maxTilt=value;
    }

    /**
     * Retorna el nombre del radio base que se le indique
     * @param index Index de los grupos señales
     * @return Nombre del radio base que usa esos grupos de señales.
     */
    public String senalBorrable (int index){
        // Returns the first base station reporting a use of this group, as name, hyphen and
        // antenna; null when none uses it.
        int n=radioBases.size();
        for (int i=0;i<n;i++){
            BaseStation bs=(BaseStation)radioBases.get (i);
            String laAntena=bs.senalBorrable(index);
            if (laAntena!=null)
                return bs.toString()+" - "+laAntena;
        }
        return null;
    }

    /**
     * Establece la altura de los radios Bases
     * @param value Altura de los radios Bases
     */
    public void setAlturaRB (int value){
        alturaRB=value;
    }

    /**
     * Guarda la red en un archivo.
     * @param name Nombre de la red
     * @param fileName Nombre del archivo
     * @throws java.lang.Exception Error al guardar.
     */
    public void save (String name,String fileName,
                      boolean verExist) throws Exception {
        // The name is set before writing so the saved object carries it.
        setName (name);
        fileMgr.saveObject(fileName,this,verExist);
    }

    /**
     * Abre una red de un archivo.
     * @param fileName Nombre del archivo que se abrirá.
     * @return Red abierta.
     */
    public Red openNetwork (String fileName)
        throws Exception {
        // Loads a new Red from the file; this instance is left unchanged.
        return (Red)fileMgr.openObject(fileName);
    }

    /**
     * Numero de celdas de muestreo.
     * @return Numero de celdas de muestro.
     */
    public int numCeldas (){
        return numCeldas;
    }

    /**
     * Genera los puntos de muestreo.
     * @param numFilas Numero de filas
     * @param numColumnas Numero de columnas
     */
    public void genPuntosMed (int numFilas,int numColumnas){
        // Crea la matriz
        celdas=new Celda [numFilas][numColumnas];
        // Rows times columns; a 62 by 80 grid gives 4960 cells indexed 0 to 4959.
        numCeldas=numFilas*numColumnas;
        // Genera los puntos
        for (int i=0;i<numFilas;i++)
            for (int j=0;j<numColumnas;j++){
                // Celda takes column then row, the reverse of the array order.
                celdas [i][j]=new Celda(j,i);
                // Index is row-major, row times columns plus column, so obtenerCelda can invert it
                // by division and remainder.
                celdas [i][j].setIndex(i*numColumnas+j);
            }
    }

    /**
     * Realiza el preproceso de la red.
     * Determina la celda de cada radio base y la población de cada celda.
     * @param zoomFactor Factor de Zoom.
     * @param offsetX OffSet de la red en x.
     * @param offsetY OffSet de la red en y.
     */
    public void preproceso (int zoomFactor,int offsetX,int offsetY){
        // Base station cells must be set before population is counted; both need celdas built by
        // genPuntosMed first, and calling this twice adds every point to its cell again.
        determinarCeldaRB (zoomFactor,offsetX,offsetY);
        determinaPobCelda (zoomFactor,offsetX,offsetY);
    }

    /**
     * Determina la celda de cada radio base de la red.
     * @param zoomFactor Factor de Zoom.
     * @param offsetX OffSet de la red en x.
     * @param offsetY OffSet de la red en y.
     */
    private void determinarCeldaRB (int zoomFactor,int offsetX,int offsetY){
        // Obtiene los tamaños de la trama en pixeles de acuerdo con el zoom
        int tramaZoom=trama*zoomFactor;
        // The grid spans celdas.length rows of tramaZoom pixels; celdas[0] assumes genPuntosMed
        // already ran with at least one row, otherwise this throws.
        int largoCuadricula=tramaZoom*(celdas.length);
        int anchoCuadricula=tramaZoom*(celdas[0].length);
        //Recorre los radios bases
        for (int i=0;i<radioBases.size();i++){
            BaseStation bs=(BaseStation)radioBases.get (i);
            //Ajusta la posición del elemento;
            int x=zoomFactor*bs.getX()-offsetX;
            int y=zoomFactor*bs.getY()-offsetY;
            // Negative coordinates clamp to 1, not 0, so anything left of or above the offset
            // lands in the first cell.
            x=x<0?1:x;
            y=y<0?1:y;
            // A coordinate exactly equal to the grid size is not clamped here; the index check
            // after the division catches it.
            x=x>anchoCuadricula?anchoCuadricula-1:x;
            y=y>largoCuadricula?largoCuadricula-1:y;
            //calcula el index sin tomar en cuenta el desfase
            x/=tramaZoom;
            y/=tramaZoom;
            // Verifica que no halla desbordamiento de index de la celda
            if (x>=celdas[0].length)
                x=celdas[0].length-1;
            if (y>=celdas.length)
                y=celdas.length-1;
            // Establece el index del punto en el radio base.
            bs.setIndexCelda (indexCelda (x, celdas.length-1-y));
        }
    }

    /**
     * Suma cada punto poblado a la celda que lo contiene.
     * @param zoomFactor Factor de Zoom.
     * @param offsetX OffSet de la red en x.
     * @param offsetY OffSet de la red en y.
     */
    private void determinaPobCelda (int zoomFactor,int offsetX,int offsetY){
        // Obtiene los tamaños de la trama en pixeles de acuerdo con el zoom
        int tramaZoom=trama*zoomFactor;
        int largoCuadricula=tramaZoom*(celdas.length);
        int anchoCuadricula=tramaZoom*(celdas[0].length);
        //Recorre los puntos de densidad
        for (int i=0;i<puntos.size();i++){
            PuntoPoblacion punto=(PuntoPoblacion)puntos.get (i);
            //Ajusta la posición del elemento;
            int x=zoomFactor*punto.getX()-offsetX;
            int y=zoomFactor*punto.getY()-offsetY;
            x=x<0?1:x;
            y=y<0?1:y;
            x=x>anchoCuadricula?anchoCuadricula-1:x;
            y=y>largoCuadricula?largoCuadricula-1:y;
            //calcula el index sin tomar en cuenta el desfase
            x/=tramaZoom;
            y/=tramaZoom;
            // Verifica que no halla desbordamiento de index de la celda
            if (x>=celdas[0].length)
                x=celdas[0].length-1;
            if (y>=celdas.length)
                y=celdas.length-1;
            // Establece la cantidad de habitantes de cada celda
            y=(celdas.length)-1-y;
            // Each point adds one to its cell, so a cell's count is how many points fell inside
            // it, not inhabitants.
            celdas [y][x].addPoint();
        }
    }

    /**
     * Retorna el index de la celda en base a las coordenadas de la matriz de
     * celdas
     *
     * @param x Cordenada x de la celda en la matriz
     * @param y Cordenada y de la celda en la matriz
     * @return Index secuencial de la celda.
     */
    public int indexCelda (int x,int y){
        // Takes x as column and y as row, the reverse of the array order.
        return celdas [y][x].getIndex();
    }

    /**
     * Retorna la equivalecia de lo que mide una celda en mts.
     * @return Equivalencia de lo que mide una celda en mts.
     */
    public int getEquivMtsCelda (){
        return equivMtsCelda;
    }

    public void imprimirCeldas (){
        System.out.println ("Filas "+celdas.length);
        System.out.println ("Columnas "+celdas[0].length);
        for (int i=0;i<celdas.length;i++)
            for (int j=0;j<celdas[0].length;j++){
                for (int k=0;k<celdas [i][j].getPoints();k++)
                    System.out.print (".");
                System.out.print ("---");
            }
    }

    /**
     * Obtiene la celda de acuerdo al index especificado
     * @param index Index de la celda que se obtendrá
     * @return Celda especificada.
     */
    public Celda obtenerCelda (int index){
        // Inverts the row-major index: with 80 columns, index 165 gives row 2, column 5.
        int i=index / celdas[0].length;
        int j=index%celdas[0].length;
        return celdas [i][j];
    }

    /**
     * Establece si el preproceso fue efectuado.
     * @param preproc True si se realizo el preproceso, de lo contrario <code>false</code>
     */
    public void setPreProcesed (boolean preproc){
        preprocesada=preproc;
    }

    /**
     * Indica si la red fue preprocesada o no.
     * @return True si fue preprocesada, otro caso <code>false</code>
     */
    public boolean isPreProcesed (){
        return preprocesada;
    }

    /**
     * Borra un radio base de la red.
     * @param bs Radio base que se borrara.
     */
    public void borrarRadioBase (BaseStation bs){
        radioBases.remove (bs);
    }

    /**
     * Retorna el index de un Objeto radio base en la red.
     * @param bs Radio base del cual se requiere el index
     * @return Index del objeto Radio base especificado
     */
    public int indexOf (BaseStation bs){
        return radioBases.indexOf (bs);
    }

    /**
     * Obtiene el grupo de señales de acuerdo al index especificado.
     * @param index Index del grupo de señales
     * @return Grupo de señales indicado.
     */
    public GrupoSenales getFreqRange (int index){
        return (GrupoSenales)gruposSenales.get(index);
    }

    public Celda [][] celdas (){
        return celdas;
    }

    public void setCobertura (int cob){
        cobertura=cob;
    }

    public int getCobertura (){
        return cobertura;
    }

    public int getSec (){
        return sec;
    }

    public void nextSec (){
        sec++;
    }

    public void setName (String n){
        name=n;
    }

    public String getName (){
        return name;
    }

    public void setOffSetX (int nOffSet){
        offSetX=nOffSet;
    }

    public void setOffSetY (int nOffSet){
        offSetY=nOffSet;
    }


    public void addAreaIntensidad (AreaIntensidadTrafico ait){
        areasIntTrafico.add (ait);
    }

    public AreaIntensidadTrafico getAreaIntensidad (int i){
        return (AreaIntensidadTrafico)areasIntTrafico.elementAt (i);
    }

    public int numeroAreaIntensidad (){
        return areasIntTrafico.size();
    }

    /**
     * Indica si ya la red estuvo bloqueada alguna vez.
     * @return true de fue bloqueada alguna vez de lo contrario false.
     */
    public boolean wasLock (){
        return wasLock;
    }
    /**
     * Indica si la red está bloqueada por algún proceso.
     * @return true de la red esta bloqueada de lo contrario false.
     */
    public boolean isLock (){
        return lock;
    }

    /**
     * Establece si la red se encuentra bloqueada o no.
     * @param l true para bloquear la red.
     */
    public void setLock (boolean l){
        // wasLock turns true on the first lock and stays true.
        wasLock|=lock|l;
        lock=l;
    }

    public double getIntTrafico (){
        return intTrafico;
    }

    public void setIntTrafico (double it){
        intTrafico=it;
    }

    /**
     * Cantidad de grupos del la red.
     * @return Cantidad de grupos.
     */
    public int getGrupos (){
        return grupos;
    }

    /**
     * Obtiene un grupo de la red.
     * @param index Index del grupo.
     * @return Grupo de la index especificada.
     */
    public GrupoSenales getGrupo (int index){
        return (GrupoSenales)gruposSenales.elementAt (index);
    }

    public void setGrupos (int g){
        grupos=g;
    }

    public void setSistema (int s){
        sistema=s;
    }

    public int getSistema (){
        return sistema;
    }

    /**
     * Limpia la configuración de señales de todos los radios bases.
     */
    public void cleanSignalConf (){
        for (int i=0;i<radioBases.size();i++){
            BaseStation BS=(BaseStation)radioBases.elementAt (i);
            BS.cleanSignalConf ();
        }
    }

    public double getCellIntTraf (Celda celda){
        // Selecciona el ultimo area que contenga a esta celda
        for (int i=areasIntTrafico.size()-1;i>-1;i--){
            AreaIntensidadTrafico area=(AreaIntensidadTrafico)areasIntTrafico.elementAt (i);
            if(area.isInside (celda.getX (), celda.getY ()))
                return area.getIntTrafico ();
        }
        return intTrafico;
    }

    public String validData (){
        String result="";
        for (int i=0;i<radioBases.size();i++){
            BaseStation BS=(BaseStation)radioBases.elementAt (i);
            // Stops at the first base station with a non-empty message; an empty string means
            // every station passed or there are none.
            result=BS.validData ();
            if(!result.equals ("")){
                break;
            }
        }
        return result;
    }
}
