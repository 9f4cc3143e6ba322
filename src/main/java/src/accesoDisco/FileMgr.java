package src.accesoDisco;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Encapsula todas aquellas funciones necesarias para la manipulaciŽn del SO
 * de archivos.
 */
public class FileMgr implements Serializable {
    /**
     * Only one text file is open at a time; openTxtFile replaces the reference without closing the
     * previous writer.
     */
    BufferedWriter currentTxtFile;

    public void openTxtFile(String fileName){
      try {
        // FileWriter truncates an existing file with the same name.
        currentTxtFile = new BufferedWriter(new FileWriter(fileName));
      }
      catch (IOException ex) {
        // On failure the writer keeps its old value, which is null if nothing was opened before,
        // and later writes fail.
        ex.printStackTrace();
      }      
    }

  
/**
 * Salva un objeto en disco con el nombre de archivo especificado.
 * @param fileName String contiene el nombre de archivo.
 * @param red Object el objeto a salvar.
 * @param verExists boolean determina si se verifica que el archivo exista o no
 * @throws Exception
 */
    public  void saveObject(String fileName, Object red, boolean verExists) throws Exception {
    if(verExists){ //Si se desea verificar que dicho archivo no exista
      File fileVer = new File(fileName);
      // The existence check and the open are separate steps, so a file created between them is
      // overwritten.
      if(fileVer.exists())
        throw new Exception("Ya existe un archivo con el nombre "+fileName);
    }

        FileOutputStream file = null;
        ObjectOutputStream os = null;
        file = new FileOutputStream(fileName);
        try {
          os = new ObjectOutputStream(file);
          // The object must be Serializable or writeObject throws NotSerializableException.
          os.writeObject(red);
          os.close();
        } finally {
          file.close();
        }
    }


  public void saveRedTxt(String fileName,Object red){

  }

  public void writeTxtFile(String text,boolean doFlush){
    try {
      // Throws NullPointerException if openTxtFile never succeeded.
      currentTxtFile.write(text);
      if(doFlush) currentTxtFile.flush();
    }
    catch (IOException exc) {
      exc.printStackTrace();
    }
  }
/**
 * Abre un objeto guardado en disco.
 * @param fileName String contiene el nombre del objeto en disco a ser abierto.
 * @return retorna el objeto abierto como un Object.
 * @throws Exception
 */
    public  Object openObject(String fileName) throws Exception {
        FileInputStream file = null;
        ObjectInputStream ios = null;
        Object red = null;
        file = new FileInputStream(fileName);
        try {
          ios = new ObjectInputStream(file);
          // The caller casts the result.
          red = ios.readObject();
        } finally {
          file.close();
        }
        return red;
    }
/**
 * Indica al Buffer de escritura en disco que debe volcar todo lo pendiente a disco
 * y lo cierra.
 */
    public void closeTxtFile(){
      try {
        // Closing flushes anyway; after close, further writes throw IOException until a new file
        // is opened.
        currentTxtFile.flush();
        currentTxtFile.close();
        
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
}
