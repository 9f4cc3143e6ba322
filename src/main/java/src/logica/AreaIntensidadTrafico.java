/*
 * Describes a rectangular traffic-intensity area. It keeps screen rectangle coordinates, matrix
 * coordinates, an intensity value and a colour code. isInside tests a point against the matrix
 * coordinates, not against the screen rectangle.
 */
package src.logica;

import java.io.Serializable;

public class AreaIntensidadTrafico implements Serializable {

  private int [] coord;
  private int [] coMatriz;
  private int finX =0;
  private int finY =0;
  private double instensidadTrafico=0;
  private int color=0;

 public AreaIntensidadTrafico(int [] coord, int [] coMatriz, double intensidad) {
  color=0;
  this.coord=coord;
  this.coMatriz=coMatriz;
  // coord is read as x, y, width, height, so the end corner is origin plus size; for example,
  // {10,20,30,40} gives finX 40 and finY 60.
  finX=coord[0]+coord[2];
  finY=coord[1]+coord[3];
  instensidadTrafico=intensidad;
 }

  public double getIntTrafico() {
  return instensidadTrafico;
  }


  public int [] getCoord() {
  return this.coord;
  }

  public void setCoord(int [] coord) {
   this.coord=coord;
  }

  public int [] getCoMatriz(){
   return this.coMatriz;
  }

  public void setCoMatriz(int [] coMatriz){
   this.coMatriz=coMatriz;
  }

  public void setColor(int color) {
  this.color=color;
  }

  public int getColor() {
  return this.color;
  }

  /**
   * coMatriz is read as {minX, minY, maxX, maxY} with inclusive edges, so a point lying on the
   * border counts as inside.
   */
  public boolean isInside(int x, int y){
    if(x >= coMatriz[0] && y >= coMatriz[1] && x <= coMatriz[2] && y <= coMatriz[3])
        return true;
      else
        return false;
 }


}
