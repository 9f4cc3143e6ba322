/*
 * Keeps a list of channel numbers that is always in ascending order and compares two such lists.
 */
package src.logica;

import java.io.Serializable;
import java.util.Vector;

public class RangoSenal implements Serializable
 {
  private Vector channels;

  public RangoSenal() { channels=new Vector(); }
  public int numChannels() { return channels.size(); }
  public void addChannel(int channel)
   {
    if(channels.size()==0)
     {
      channels.add(new Integer(channel));
      return;
     }

    // keep the channel list sorted in ascending order
    int index=0;
    int currChannel=((Integer)channels.get(0)).intValue();
    // Walks forward to the first channel that is not smaller than the new one, or stops at the
    // end. For example, adding 8 to [3,7,9] inserts before 9, and adding 10 appends. A duplicate
    // value goes in front of its equal.
    while(channel>currChannel)
     {
      index++;
      if(index==channels.size())
       break;
      currChannel=((Integer)channels.get(index)).intValue();
     }
    channels.add(index,new Integer(channel));
   }
   
  public String toString() { return "--"; }

  public Vector getChannels()
   {
    return channels;
   }

  /**
   * Compares the lists position by position; because both are kept sorted, this tests whether they
   * hold the same channels.
   */
  public boolean equal(RangoSenal rs)
   {
    Vector channelsO=rs.getChannels();
    if(channelsO.size()!=channels.size()) return false;

    for(int i=0;i<channelsO.size();i++)
     {
      int channelO=((Integer)channelsO.get(i)).intValue();
      int currChannel=((Integer)channels.get(i)).intValue();
      if(channelO!=currChannel)
       return false;
     }
    return true;
   }
 }
