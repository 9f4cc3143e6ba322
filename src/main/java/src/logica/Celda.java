/*
 * Represents a grid cell at fixed coordinates. It holds a point counter, a signal value, a flag
 * and a list of base station indices that covers it. toString turns the cell into a small
 * multi-line text record.
 */
package src.logica;

import java.io.Serializable;
import java.util.Vector;

public class Celda implements Serializable {
  private int points=0;
  private int coordX;
  private int coordY;
  private int index;
  private int senal=0;
  private boolean hasInc;

  /**
   * Holds Integer station indices, not station objects.
   */
  Vector baseStations;

 Celda(int coordX, int coordY) {
   this.coordX = coordX;
   this.coordY = coordY;
   baseStations = new Vector();
   hasInc = false;
 }

  public void setIndex(int value)
   {index=value;}

  public int getIndex()
   {return index;}

 public void addBaseStation(int indexBS) {
   baseStations.add(new Integer(indexBS));
 }

  public int getPoints() {
   return points;
 }

  public int getX() {
   return coordX;
 }

  public int getY() {
   return coordY;
 }

  public void setPoints(int newPoints) {
   points = newPoints;
 }

  public void addPoint() {
   points++;
 }

  /**
   * The counter never goes below zero; calling this at 0 leaves it at 0.
   */
  public void subPoint() {
   if (points > 0)
     points--;
 }

 public boolean hasInc(){
   return hasInc;
 }

 public void setHasInc(boolean nHasInc){
   hasInc = nHasInc;
 }

 /**
  * Writes "points x y", then the station count, then the indices separated by spaces, each part on
  * its own line. For example, 2 points at (5,7) with stations 1 and 4 give "2 5 7\n2\n1 4 \n".
  */
 public String toString(){
   String strRep = points + " " + coordX + " " + coordY + "\n" + baseStations.size() + "\n";
   for(int i = 0; i < baseStations.size(); i++ )
     strRep += ((Integer)baseStations.get(i)).intValue() + " ";
   return strRep + "\n";
 }

 public void setSenal(int senal) {
  this.senal=senal;
 }

 public int senal(){
  return senal;
}
}
