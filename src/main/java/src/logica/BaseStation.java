/*
 * Represents a radio base station as a selectable, inner node of a Swing tree. Its children are
 * its antennas. It stores position, height, carrier group, type, block value and a geocode label,
 * and it keeps its selection area centred on its position. The index and the label are worked out
 * from the parent, which must be a Red. cleanSignalConf and validData walk the antennas to clear
 * or check the group and subgroup assignment.
 */
package src.logica;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class BaseStation extends Seleccionable implements TreeNode,
 Serializable {
  // The class had no explicit id; this is the one networks were saved with, so they still open.
  private static final long serialVersionUID = -2356096037133700015L;
  private int indexCelda;
  private Vector antennas;
  private int coordX;
  private int coordY;
  private int height;
  private int index;
  private int group;
  private int type;
  // Blocking probability of the loaded instance; saved networks held it as an int, so it is not saved.
  private transient double block;
  private String geocode="Estaci\u00ef\u00bf\u00bdn base ";
  private TreeNode parent;

  /**
   * Creates three antennas pointing at 0, 120 and 240 degrees. No selection area is set here,
   * unlike in the positioned constructors.
   */
  public BaseStation() {
   antennas = new Vector();
   antennas.add(new Antenna(0, this, 0));
   antennas.add(new Antenna(120, this, 1));
   antennas.add(new Antenna(240, this, 2));
   parent = null;
   group=0;
   type=0;
   }

  /**
   * Takes the given antenna vector as it is, so those antennas' parent links are whatever their
   * creator set.
   */
  public BaseStation(int coordX, int coordY, int height, Vector antennas) {
   this.coordX = coordX;
   this.coordY = coordY;
   this.height = height;
   this.antennas = antennas;
   type=0;
   // The selection area is a 20×20 square centred on the station; setX and setY recompute it so it
   // follows the station.
   setArea(coordX - 10, coordY - 10, 20, 20);
   parent = null;
   group=0;
   type=0;
   }

  public BaseStation(int coordX, int coordY, int height, TreeNode parent) {
   this.coordX = coordX;
   this.coordY = coordY;
   this.height = height;
   type=0;
   antennas = new Vector();
   antennas.add(new Antenna(0, this, 0));
   antennas.add(new Antenna(120, this, 1));
   antennas.add(new Antenna(240, this, 2));
   setArea(coordX - 10, coordY - 10, 20, 20);
   this.parent = parent;
   group=0;
   type=0;
   }
  public void setParent(TreeNode newParent)
   {
   parent=newParent;
   }


  /**
   * The station's azimuth is the azimuth of antenna 0.
   */
  public int getAzimuth() {
   return ( (Antenna) antennas.get(0)).getAzimuth();
   }

  public int getHeight() {
   return height;
   }

  public int getX() {
   return coordX;
   }

  public int getY() {
   return coordY;
   }

  public Vector getAntennas() {
   return antennas;
   }

  public void setAntenna(int pos, Antenna newAntenna)
    {
    antennas.setElementAt(newAntenna, pos);
   }

  public void setX(int newCoordX) {
   coordX = newCoordX;
   setArea(coordX - 10, coordY - 10, 20, 20);
   }

  public void setY(int newCoordY) {
   coordY = newCoordY;
   setArea(coordX - 10, coordY - 10, 20, 20);
   }

  public void setHeight(int newHeight) {
   height = newHeight;
   }

	//Interface TreeNode
  public Enumeration children() {
   return antennas.elements();
   }

  public boolean getAllowsChildren() {
   return true;
   }

  public TreeNode getChildAt(int childIndex) {
   if (childIndex < antennas.size()) {
    return (TreeNode) antennas.get(childIndex);
    }
   return null;
   }

  public int getChildCount() {
   return antennas.size();
   }

  public int getIndex(TreeNode node) {
   return -1;
   }

  public TreeNode getParent() {
   return parent;
   }

  public boolean isLeaf() {
   return false;
   }

  public void setIndex(int nIndex) {
   index = nIndex;
   }

  /**
   * Spreads the three antennas 120 degrees apart, starting from the given angle; for example, 300
   * gives 300, then 420 wrapped to 60, then 180.
   */
  public void setAzimuth(int angulo) {
   angulo %= 360;
   if (angulo > 360) {
    angulo -= 360;
    }
   ( (Antenna) antennas.get(0)).setAzimuth(angulo);
   angulo += 120;
   if (angulo > 360) {
    angulo -= 360;
    }
   ( (Antenna) antennas.get(1)).setAzimuth(angulo);
   angulo += 120;
   if (angulo > 360) {
    angulo -= 360;
    }
   ( (Antenna) antennas.get(2)).setAzimuth(angulo);
   }

  public Antenna getAntenna(int index)
   {
   return ((Antenna)antennas.get(index));
   }

  /**
   * Returns the name of the first antenna whose subgroup equals index, or null when no antenna
   * uses it.
   */
  public String senalBorrable(int index)
    {
    int n=antennas.size();
    for(int i=0;i<n;i++)
     {
      Antenna antena=(Antenna)antennas.get(i);
      if(antena.getSubGroup()==index)
        return antena.toString();
     }
    return null;
   }

  public int getIndexCelda()
   {return indexCelda;}

  public void setIndexCelda(int value)
   {indexCelda=value;}
   
  public void setType(int t)
   {type=t;}
   
  public int getType()
   {return type;}
   
  /**
   * Casts the parent to Red, so this method and toString need the station to be attached to a Red.
   */
  public int getIndex()
   {
   Red red=(Red)parent;
   return red.indexOf(this);
   }
   
  public String toString()
   {return geocode+" - "+getIndex();}

  public double getBlockProb()
   {
   return block;
   }

  public void setBlockProb(double b)
   {block=b;}
   
  public void setGeoCode(String g)
   {
   if(g!=null)
   geocode=g;
   }
   
  public String getGeoCode()
   {return geocode;}

  public int getGroup()
   {return group;}
   
  public void setGroup(int g)
   {group=g;}
   
  /**
   * Clears the group and every antenna's subgroup. Passing 0 to setSubGroup always succeeds
   * because 0 skips the sibling check.
   */
  public void cleanSignalConf()
   {
    group=0;
    for(int i=0;i<antennas.size();i++)
     {
      Antenna tmp=(Antenna)antennas.elementAt(i);
      tmp.setSubGroup(0);
     }
   }

  /**
   * Checks the station's group first, then each antenna in order, and returns only the first
   * problem found. An empty string means everything is assigned.
   */
  public String validData()
   {
   String result="";
   
   if(group==0)
    return "No ha asignado grupo de portadoras a la radiobase "+toString();
    
   for(int i=0;i<antennas.size();i++)
    {
    Antenna tmp=(Antenna)antennas.elementAt(i);
    String error=tmp.validData();
    if(! error.equals(""))
     return error+" de la radiobase "+toString();
    }
    
   return result;
  }
 }
