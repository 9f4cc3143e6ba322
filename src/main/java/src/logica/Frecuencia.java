/*
 * Describes a named frequency band by its lower and upper bounds, and loads a list of bands from a
 * file path through FrecuenceMgr.
 */
package src.logica;

import java.io.Serializable;
import java.util.Vector;

import src.accesoDisco.FrecuenceMgr;

public class Frecuencia implements Serializable
 {
  private String name="";
  private int down=0;
  private int up=0;
  
  public Frecuencia(String name,int down,int up)
   {
    this.name=name;
    this.down=down;
    this.up=up;
   }
   
  public String toString()
   {return name;}
   
  /**
   * The number of carriers is the width of the band; for example, down 10 and up 34 give 24.
   */
  public int portadoras()
   {return up-down;}
   
  /**
   * Each row returned by load must contain name, lower bound and upper bound. The numbers are
   * trimmed and then parsed, so a non-numeric value ends the load with the parse exception.
   */
  static public Vector loadList(String path) throws Exception
   {
   Vector out=new Vector();
   FrecuenceMgr fmgr=new FrecuenceMgr(path);
   String result[][]=fmgr.load();
   for(int i=0;i<result.length;i++)
    {
    out.add(new Frecuencia(result[i][0],
                                  Integer.parseInt(result[i][1].trim()),
                                  Integer.parseInt(result[i][2].trim())));
   }
   return out;
  }
}
