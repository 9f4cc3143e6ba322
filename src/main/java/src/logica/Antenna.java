/*
 * Models one antenna of a base station as a leaf in a Swing tree. It holds an azimuth, a tilt, a
 * power, a display index and a carrier subgroup number, where 0 means no subgroup is assigned.
 * Subgroup changes are checked against the sibling antennas of the owning station, co-channel
 * tests compare the parent stations' groups, and validData reports an antenna that has no
 * subgroup.
 */
package src.logica;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

public class Antenna implements TreeNode,Serializable
 {
  private BaseStation parent;
  private int subGroup;
  private int azimuth;
  private int tilt;
  private int power;
  private int index;
 
 /**
  * Used by BaseStation to create its three default antennas. Tilt, power and subgroup all start at
  * 0.
  */
 Antenna(int az, BaseStation parent, int ind) {azimuth = az; tilt = 0;
                                               power = 0; this.parent = parent;
                                               index = ind;subGroup=0;}
                                               
  /**
   * Sets no parent station, so the methods that go through parent (getType, isCocanal, a non-zero
   * setSubGroup, getParentBS users) need a parent before they are called.
   */
  Antenna(int freqRange,int azimuth,int tilt,int power,int ind)
   {
    subGroup=freqRange;
    this.azimuth=azimuth;
    this.tilt=tilt;
    this.power=power;
    this.index=ind;
   } 
                                             
  public BaseStation getParentBS() { return parent; }                                             
  public int getSubGroup() {return subGroup;}
  public int getAzimuth() { return azimuth; }
  public int getTilt() { return tilt; }
  public int getPower() { return power; }

  /**
   * Rejects a non-zero subgroup already held by another antenna of the same station and returns
   * that sibling's position (0 to 2) without changing anything. Otherwise it stores the value and
   * returns -1. The value 0 skips the check, so clearing always succeeds.
   */
  public int setSubGroup(int newFreqRange)
   {
   if(newFreqRange!=0)
    for(int i=0;i<3;i++)
     {
      Antenna a=parent.getAntenna(i);
      if(a!=this)
       if(newFreqRange==a.getSubGroup())
        return i;
     }
   subGroup = newFreqRange;
   return -1;
   } 

  public void setAzimuth(int newAzimuth) { azimuth = newAzimuth; }
  public void setTilt(int newTilt) { tilt = newTilt; }
  public void setPower(int newPower) { power = newPower; }
  public String toString() { return "Antena " + index; }

  // Interface TreeNode
  public Enumeration children() { return null; }
  public boolean getAllowsChildren() { return false; }
  public TreeNode getChildAt(int childIndex) { return null; }
  public int getChildCount() { return 0; }
  public int getIndex(TreeNode node) { return -1; }
  public TreeNode getParent() { return parent; }
  public boolean isLeaf() { return true; }
  public void setIndex(int nIndex) { index = nIndex; }
  public int getIndex() { return index; }
  public int getType() { return parent.getType(); }
  
  /**
   * Two different antennas are co-channel when their stations share a group number and the
   * antennas share a subgroup number. An antenna is never co-channel with itself.
   */
  public boolean isCocanal(Antenna a)
   {
   if(this == a)return false;
   int group = parent.getGroup();
   int group2 = a.getParentBS().getGroup();
   int subGroup2 = a.getSubGroup();
   boolean res = (group == group2) && (subGroup == subGroup2);
   return res;
   }

  /**
   * An empty string means the antenna has a subgroup; otherwise the message names this antenna.
   */
  public String validData()
   {
   String result="";
   
   if (subGroup==0)
    result="No se han asignado portadoras a la antena "+toString();
   
   return result;
  }
 }
