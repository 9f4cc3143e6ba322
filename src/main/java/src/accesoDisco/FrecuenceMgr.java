package src.accesoDisco;

import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Clase encargada de generar un objeto con las frecuencias disponibles.
 * Se nutre de la informaci—n contenida en un archivo XML especificado.
 */
public class FrecuenceMgr {
  /**
   * Cuerpo del mensaje
   */
  public static String tagFrecuencias="frecuencias";
  /**
   * Only children of the root with exactly this name are read; a root with any other name is not
   * checked.
   */
  public static String tagFrecuencia="frecuencia";
  /**
   * Atributos del mensaje.
   */
  public static String attName = "name";
  public static String attDown = "down";
  public static String attUp = "up";
  private String rutaInst = "";

  public FrecuenceMgr(String ruta) {
    rutaInst = ruta;
  }

    /**
     * Carga las frecuencias contenidas en un archivo XML.
     * @return matriz con el nombre, down y up de cada frecuencia.
     * @throws java.lang.Exception
     */
    public String[][] load() throws Exception{

      // false turns off DTD validation.
      SAXBuilder builder = new SAXBuilder(false); 
      // Evita que el parser resuelva entidades externas
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The path is looked up on the classpath relative to this class; if it is not found
      // getResource returns null and build fails.
      Document doc = builder.build(getClass().getResource(rutaInst));
      Element frecuencias = doc.getRootElement();
      java.util.List Frecs = frecuencias.getChildren(tagFrecuencia);
      int size = Frecs.size();
      // One row per frequency: column 0 name, 1 down, 2 up.
      String result[][] = new String[size][3];
      int index=0;
      for(Iterator frecs = Frecs.iterator();frecs.hasNext();){
        Element FRCS = (Element)frecs.next();
        // A missing attribute leaves null in that cell.
        result[index][0] = FRCS.getAttributeValue(attName); // name
        result[index][1] = FRCS.getAttributeValue(attDown); // down
        result[index][2] = FRCS.getAttributeValue(attUp); // up
        index++;
      }
      return result;
    }
}
