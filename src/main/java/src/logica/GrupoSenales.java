/*
 * Represents a carrier group named "Grupo-" plus its index, which splits its carriers evenly into
 * three subgroups.
 */
package src.logica;

import java.io.Serializable;
import java.util.Vector;

public class GrupoSenales implements Serializable {
  private Vector SubGrupo;
  private int portadoras=0;
  private String name="";
  public GrupoSenales(int portadoras,int index) {
   this.portadoras=portadoras;
   name="Grupo-"+index;
   SubGrupo=new Vector();
   // Position 0 holds an empty string so that the three subgroups sit at positions 1 to 3;
   // getSubGrupo is meant to be called with 1 to 3.
   SubGrupo.add("");
   // Integer division discards the remainder; for example, 20 carriers give each subgroup 6.
   for(int i=1;i<4;i++)
    SubGrupo.add(new SubGrupoSenales(portadoras/3,i));
  }

 public Vector getSubGrupos() {return SubGrupo;}
 public SubGrupoSenales getSubGrupo(int index) {
  return (SubGrupoSenales)SubGrupo.elementAt(index);
 }

 public String toString()
  {return name;}
}
