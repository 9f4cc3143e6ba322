/*
 * Builds a fixed-size Swing legend that pairs small coloured squares with text labels under a
 * heading and shows a count in a text field. The constructors build the widgets with absolute
 * positions and then collect the seven square/label pairs into parallel arrays. setLevels then
 * uses those arrays to recolour, relabel, reposition and show only as many rows as colours are
 * passed in, spacing them evenly down the panel.
 */
package src.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import src.controladores.Ctrl_SignalLevel;

public class GUI_SignalLevel extends JPanel {
  private Ctrl_SignalLevel control;
  /**
   * Parallel arrays of the legend rows: entry k of jPanels is the colour square that sits beside
   * entry k of jLabels; fillArray fills both.
   */
  private JLabel[] jLabels;
  private JPanel[] jPanels;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  public JTextField jTextField1;

  /**
   * Builds the legend with no controller attached, so control stays null.
   */
  public GUI_SignalLevel() {
    initComponents();
    setBounds(0, 0, 190, GUI_Editor.EDITORHEIGHT);
    fillArray();
  }

  /**
   * Keeps the controller reference; the build steps are the same as in the no-argument
   * constructor.
   */
  public GUI_SignalLevel(Ctrl_SignalLevel ctrl) {
    control = ctrl;
    initComponents();
    setBounds(0, 0, 190, GUI_Editor.EDITORHEIGHT);
    fillArray();
  }

  /**
   * All widgets start at fixed positions: squares at x=20 and labels at x=53, with rows 20 pixels
   * apart from y=40 to y=160.
   */
  private void initComponents() { //GEN-BEGIN:initComponents
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    jPanel4 = new JPanel();
    jPanel5 = new JPanel();
    jPanel6 = new JPanel();
    jPanel7 = new JPanel();
    jTextField1 = new JTextField();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    jLabel8 = new JLabel();

    // With a null layout every child is placed only by its setBounds call, so each component needs
    // explicit bounds or it will not appear.
    setLayout(null);

    jPanel2.setBorder(new BevelBorder(BevelBorder.RAISED));
    jPanel2.setMinimumSize(new Dimension(16, 16));
    jPanel2.setPreferredSize(new Dimension(16, 16));
    add(jPanel2);
    jPanel2.setBounds(20, 40, 16, 16);

    jPanel3.setBackground(Color.red);
    jPanel3.setBorder(new BevelBorder(BevelBorder.RAISED));
    jPanel3.setMinimumSize(new Dimension(16, 16));
    jPanel3.setPreferredSize(new Dimension(16, 16));
    add(jPanel3);
    jPanel3.setBounds(20, 60, 16, 16);

    jPanel4.setBackground(Color.orange);
    jPanel4.setBorder(new BevelBorder(BevelBorder.RAISED));
    jPanel4.setMinimumSize(new Dimension(16, 16));
    jPanel4.setPreferredSize(new Dimension(16, 16));
    add(jPanel4);
    jPanel4.setBounds(20, 80, 16, 16);

    jPanel5.setBackground(Color.yellow);
    jPanel5.setBorder(new BevelBorder(BevelBorder.RAISED));
    jPanel5.setMinimumSize(new Dimension(16, 16));
    jPanel5.setPreferredSize(new Dimension(16, 16));
    add(jPanel5);
    jPanel5.setBounds(20, 100, 16, 16);

    jPanel6.setBackground(Color.green);
    jPanel6.setBorder(new BevelBorder(BevelBorder.RAISED));
    jPanel6.setMinimumSize(new Dimension(16, 16));
    jPanel6.setPreferredSize(new Dimension(16, 16));
    add(jPanel6);
    jPanel6.setBounds(20, 120, 16, 16);

    jPanel7.setBackground(Color.blue);
    jPanel7.setBorder(new BevelBorder(BevelBorder.RAISED));
    jPanel7.setMinimumSize(new Dimension(16, 16));
    jPanel7.setPreferredSize(new Dimension(16, 16));
    add(jPanel7);
    jPanel7.setBounds(20, 140, 16, 16);

    jPanel1.setBackground(Color.magenta);
    setBorder(new BevelBorder(BevelBorder.RAISED));
    jPanel1.setBorder(new BevelBorder(BevelBorder.RAISED));
    jPanel1.setMinimumSize(new Dimension(16, 16));
    jPanel1.setPreferredSize(new Dimension(16, 16));
    add(jPanel1);
    jPanel1.setBounds(20, 160, 16, 16);

    // The count field starts with two spaces; setLevels keeps the same two-space prefix before the
    // number.
    jTextField1.setText("  ");
    add(jTextField1);
    jTextField1.setBounds(140, 10, 30, 19);

    jLabel1.setText("Niveles de Se\u00f1al");
    add(jLabel1);
    jLabel1.setBounds(20, 12, 135, 15);

    jLabel2.setText("Sin Cobertura");
    add(jLabel2);
    jLabel2.setBounds(53, 40, 90, 15);

    jLabel3.setText("Sin Cobertura");
    add(jLabel3);
    jLabel3.setBounds(53, 80, 90, 15);

    jLabel4.setText("Sin Cobertura");
    add(jLabel4);
    jLabel4.setBounds(53, 60, 90, 15);

    jLabel5.setText("Sin Cobertura");
    add(jLabel5);
    jLabel5.setBounds(53, 100, 90, 15);

    jLabel6.setText("Sin Cobertura");
    add(jLabel6);
    jLabel6.setBounds(53, 120, 90, 15);

    jLabel7.setText("Sin Cobertura");
    add(jLabel7);
    jLabel7.setBounds(53, 140, 90, 15);

    jLabel8.setText("Sin Cobertura");
    add(jLabel8);
    jLabel8.setBounds(53, 160, 90, 15);

  } //GEN-END:initComponents

  /**
   * Must run after initComponents, because it copies the created widgets. The magenta square
   * (jPanel1) is placed last, matching its position at the bottom of the panel.
   */
  private void fillArray() {
    jLabels = new JLabel[7];
    jPanels = new JPanel[7];
    jPanels[0] = jPanel2;
    jPanels[1] = jPanel3;
    jPanels[2] = jPanel4;
    jPanels[3] = jPanel5;
    jPanels[4] = jPanel6;
    jPanels[5] = jPanel7;
    jPanels[6] = jPanel1;

    jLabels[0] = jLabel2;
    jLabels[1] = jLabel3;
    jLabels[2] = jLabel4;
    jLabels[3] = jLabel5;
    jLabels[4] = jLabel6;
    jLabels[5] = jLabel7;
    jLabels[6] = jLabel8;
  }

   /**
    * niveles and description are read at the same index, so description needs at least as many
    * entries as niveles.
    */
   public void setLevels(Color[] niveles, String[] description) {
    int size = niveles.length;
    jTextField1.setText("  " + size);
    // Hides rows 1 to 6 before some are shown again below. Row 0 is never hidden, recoloured or
    // moved by this method.
    for (int n = 1; n < 7; n++) {
      jPanels[n].setVisible(false);
      jLabels[n].setVisible(false);
    }
    // Divides the 120-pixel band evenly among the rows; size must be non-zero. For example, 3
    // colours give delta 40, so rows land at y=80, 120 and 160, and 6 colours give y=60 through
    // 160 in steps of 20.
    int delta = 120 / size;
    int y = 40 + delta;
    // A single row would otherwise be placed at 40+120=160; it is moved to y=100 instead.
    if (size == 1) y = 100;
    int i = 1;
    // Rows are filled from slot 1 onwards, so at most six colours fit in slots 1 to 6.
    for (int j = 0; j < size; j++) {
      jPanels[i].setBackground(niveles[j]);
      jLabels[i].setText(description[j]);
      jPanels[i].setBounds(20, y, 16, 16);
      jLabels[i].setBounds(53, y, 90, 15);
      jPanels[i].setVisible(true);
      jLabels[i].setVisible(true);
      y += delta; i++;
    }
    // Refreshes the panel's UI so the changes to bounds, colour and visibility are displayed.
    updateUI();
  }

}
