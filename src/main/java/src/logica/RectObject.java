/*
 * Represents a selectable shape drawn by dragging, either as a line or as a rectangle. setIni
 * fixes the start point, and setFin updates the stored coordinates and the selection area. length
 * returns the line's length or the rectangle's diagonal.
 */
package src.logica;

public class RectObject extends Seleccionable
 {
  /**
   * Fixed at construction. It decides whether coord holds two endpoints (x1,y1,x2,y2) or a
   * rectangle (x,y,width,height).
   */
  private boolean linea;
  private int coord[];
  private int iniX;
  private int iniY;

  public RectObject(boolean line)
   {
    linea=line;
    coord=new int[4];
    setArea(coord[0],coord[1],coord[2],coord[3]);
   }

  public void setIni(int x,int y)
   {
    coord[0]=x;
    coord[1]=y;
    iniX=x;
    iniY=y;
    setArea(coord[0],coord[1],coord[2],coord[3]);
   }

  /**
   * In rectangle mode setIni must be called first, because the size is measured from iniX and
   * iniY. A negative size moves the origin back and flips the sign. For example, a start at
   * (50,40) and an end at (30,60) give x=30, y=40, width 20, height 20.
   */
  public void setFin(int x,int y)
   {
   if(linea)
    {
     coord[2]=x;
     coord[3]=y;
    }
   else
    {
     coord[2]=x-iniX;
     coord[3]=y-iniY;
     if(coord[2]<0)
      {
       coord[0]=(coord[2]+iniX);
       coord[2]=-coord[2];
      }
     else
      coord[0]=iniX;
     if(coord[3]<0)
      {
       coord[1]=(coord[3]+iniY);
       coord[3]=-coord[3];
      }
     else
      coord[1]=iniY;
    }
   setArea(coord[0],coord[1],coord[2],coord[3]);
   }

  public int[] getCoord()
   {
    return coord;
   }
  
  public boolean isLine()
   {return linea;}
   
  /**
   * For a line this is the distance between the endpoints. For a rectangle it is the diagonal; for
   * example, 30×40 gives 50.
   */
  public double length()
   {
   if(linea)
    {
    int x=coord[0]-coord[2];
    int y=coord[1]-coord[3];
    return Math.sqrt(x*x+y*y);
   }
   int x=coord[2];
   int y=coord[3];
   return Math.sqrt(x*x+y*y);
  }

 }
