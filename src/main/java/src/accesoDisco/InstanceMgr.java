package src.accesoDisco;

import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Clase encargada de cargar instancias de red.
 * Se nutre de la informaci—n contenida en un archivo XML especificado.
 */
public class InstanceMgr {
	/**
	 * Ruta por defecto de los archivos que almacenan los objetos de esta clase.
	 */
        public String rutaInst = "./";
	/**
	 * Cuerpo del mensaje
	 */
	public static String tagRed="red";
        public static String attNombre="nombre";
        public static String attSec="sec";
        public static String attCob="cobertura";
        public static String tagBs="estacionBase";
        public static String attTrafico="trafico";
        public static String attBloqueo="probBloqueo";
        public static String tagAntena="antena";
        public static String attTilt="tilt";
        public static String attAzimut="azimut";
        public static String attPotencia="potencia";

        public InstanceMgr(String ruta){
          // Plain string concatenation is used with the file name, so the path must end with a
          // separator, e.g. "./".
          this.rutaInst = ruta;
        }


	/**
	 * Carga la instancia de red contenida en un archivo XML.
	 * @param file el archivo, relativo a rutaInst, que contiene la instancia.
	 * @return nueva instancia de instancia.
	 * @throws java.lang.Exception
	 */
	public Instance load(String file) throws Exception{

          String name = "";
          int index=0;
          int index1 = 0;
		SAXBuilder builder = new SAXBuilder(false);
		// Evita que el parser resuelva entidades externas
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Unlike FrecuenceMgr this is a file-system path, not a classpath resource.
		Document doc = builder.build(rutaInst + file);
		Element red = doc.getRootElement(); // Referencia a la Red
                name = red.getAttributeValue(attNombre);
                // A missing attribute makes parseInt throw NumberFormatException.
                int sec = Integer.parseInt(red.getAttributeValue(attSec));
                int cob = Integer.parseInt(red.getAttributeValue(attCob));
		List BSs = red.getChildren(tagBs); // Colecci—n de Estaciones de la Red
          // sec antenna rows are reserved per station, and each station starts at its own row.
          int instConf[][] = new int[BSs.size()*sec][3];
          double bsResult[][] = new double[BSs.size()][2];
          for(Iterator estaciones = BSs.iterator(); estaciones.hasNext();){
            Element BS = (Element)estaciones.next(); // Orden de la estaciÛn
            index = index1*sec;
            //Valores de Bs BS en filas representan una estaciÛn. Primera Columna es Erlangs
            //la segunda es Probabilidad de Bloqueo...
            bsResult[index1][0] = Double.parseDouble(BS.getAttributeValue(attTrafico));
            bsResult[index1][1] = Double.parseDouble(BS.getAttributeValue(attBloqueo));
            List Antenas = BS.getChildren(tagAntena); //Orden de las Antenas de la BS
            for(Iterator ListAnt = Antenas.iterator();ListAnt.hasNext();){
              Element Antena = (Element)ListAnt.next(); // Orden de la Antena
              instConf[index][0] = Integer.parseInt(Antena.getAttributeValue(attTilt));
              instConf[index][1] = Integer.parseInt(Antena.getAttributeValue(attAzimut));
              instConf[index][2] = Integer.parseInt(Antena.getAttributeValue(attPotencia));
              index++;
            }
            index1++;
          }
          
		return new Instance(name,sec,cob,bsResult,instConf);
	}
	
}
