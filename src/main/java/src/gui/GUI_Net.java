/*
 * Swing editor panel, fixed at 190 by EDITORHEIGHT, with four tabs: constants with frequency-band
 * selection, map data, limit thresholds, and antenna power and tilt ranges. Every widget is placed
 * with absolute bounds inside null layouts, and most fields are public so the Ctrl_Net controller
 * can read and fill them directly. Button events are forwarded to that controller, so it must be
 * assigned through asignarControlador before any button is pressed or frequencies are set. The
 * lock and unlock buttons switch which controls are enabled and report the state to the
 * controller.
 */
package src.gui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import src.controladores.Ctrl_Net;

public class GUI_Net extends javax.swing.JPanel implements GUI_Editor {

    private Ctrl_Net controlador;
    /**
     * Last vector passed to asignarFrecuencias; it also backs the current combo box.
     */
    private Vector frecuencias;
    public JButton jButton1;
    public JButton jButton2;
    public JButton jButton3;
    public JComboBox jComboBox1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private JTabbedPane jTabbedPane1;
    public JTextField jTextField1;
    public JTextField jTextField10;
    public JTextField jTextField11;
    public JTextField jTextField12;
    public JTextField jTextField13;
    public JTextField jTextField14;
    public JTextField jTextField15;
    public JTextField jTextField16;
    public JTextField jTextField17;
    public JTextField jTextField18;
    public JTextField jTextField2;
    public JTextField jTextField3;
    public JTextField jTextField4;
    public JTextField jTextField5;
    public JTextField jTextField6;
    public JTextField jTextField7;
    public JTextField jTextField8;
    public JTextField jTextField9;
    public JTextField jTFtmp;

    /**
     * Creates new form GUI_Net
     */
    public GUI_Net() {
        initComponents();
    }

    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jTextField5 = new JTextField();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jComboBox1 = new JComboBox();
        jLabel6 = new JLabel();
        jTextField6 = new JTextField();
        jTextField7 = new JTextField();
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new JButton();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();
        jTextField4 = new JTextField();
        jTextField16 = new JTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel19 = new JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel11 = new JLabel();
        jTextField8 = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jTextField9 = new JTextField();
        jTextField10 = new JTextField();
        jLabel14 = new JLabel();
        jTextField11 = new JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabel15 = new JLabel();
        jTextField12 = new JTextField();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jTextField13 = new JTextField();
        jTextField14 = new JTextField();
        jLabel18 = new JLabel();
        jTextField15 = new JTextField();
        jLabel20 = new JLabel();
        jTextField17 = new JTextField();
        jLabel21 = new JLabel();
        jTextField18 = new JTextField();

        // Null layout means every child needs an explicit setBounds call; preferred, minimum and
        // maximum size are all pinned so the panel cannot grow inside its container.
        setLayout(null);

        setBorder(new EtchedBorder());
        setPreferredSize(new java.awt.Dimension(190, EDITORHEIGHT));
        setMaximumSize(new java.awt.Dimension(190, EDITORHEIGHT));
        setMinimumSize(new java.awt.Dimension(190, EDITORHEIGHT));

        jTabbedPane1.setPreferredSize(new java.awt.Dimension(190, EDITORHEIGHT));
        jTabbedPane1.setMaximumSize(new java.awt.Dimension(190, EDITORHEIGHT));
        jTabbedPane1.setMinimumSize(new java.awt.Dimension(190, EDITORHEIGHT));
        jPanel2.setLayout(null);

        jLabel4.setText("Personas");
        jPanel2.add(jLabel4);
        jLabel4.setBounds(10, 20, 70, 15);

        jLabel5.setText("Altura Torre");
        jPanel2.add(jLabel5);
        jLabel5.setBounds(10, 40, 80, 15);

        jLabel21.setText("Intensidad Tr'afico");
        jPanel2.add(jLabel21);
        jLabel21.setBounds(10, 60, 130, 15);

        // Fields take the panel's background so they blend in; setLock and both lock-button
        // handlers reapply it after each state change.
        jTextField18.setBackground(getBackground());
        jPanel2.add(jTextField18);
        jTextField18.setBounds(130, 60, 40, 19);

        jLabel19.setText("Bandas de Frecuencia ");
        jPanel2.add(jLabel19);
        jLabel19.setBounds(10, 98, 160, 19);

        jTextField16.setBackground(getBackground());
        jPanel2.add(jTextField16);
        jTextField16.setBounds(80, 115, 60, 19);

        // Icons load from the classpath; if lock.jpg is missing, getResource returns null, the
        // ImageIcon constructor throws, and the panel cannot be built.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/lock.jpg")));
        jButton2.setIconTextGap(0);
        jButton2.setVerticalTextPosition(SwingConstants.TOP);
        jButton2.setMargin(new Insets(0, 0, 1, 0));
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);
        // The lock button (y 115) and unlock button (y 135) stack to the right of the band field
        // and the combo box.
        jButton2.setBounds(150, 115, 20, 20);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/unlock.jpg")));
        jButton3.setIconTextGap(0);
        jButton3.setVerticalTextPosition(SwingConstants.TOP);
        jButton3.setMargin(new Insets(0, 0, 1, 0));
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3);
        jButton3.setBounds(150, 135, 20, 20);

        // This listener is attached only to the combo created here; asignarFrecuencias swaps in a
        // new combo that carries no listener.
        jComboBox1.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });
        jPanel2.add(jComboBox1);
        jComboBox1.setBounds(10, 135, 130, 20);

        jLabel6.setText("Grupos");
        jPanel2.add(jLabel6);
        jLabel6.setBounds(10, 115, 70, 15);

        jTextField6.setBackground(getBackground());
        jPanel2.add(jTextField6);
        jTextField6.setBounds(130, 20, 40, 19);

        jTextField7.setBackground(getBackground());
        jPanel2.add(jTextField7);
        jTextField7.setBounds(130, 40, 40, 19);

        jTabbedPane1.addTab("Constantes", jPanel2);

        jPanel1.setLayout(null);

        jButton1.setText("...");
        // Opens the file choice through the controller; setLock enables this button only while the
        // panel is locked.
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(150, 135, 20, 20);

        // Map fields are not editable by the user, so their values can only be set from code.
        jTextField1.setEditable(false);
        jTextField1.setBackground(getBackground());
        jPanel1.add(jTextField1);
        jTextField1.setBounds(10, 135, 130, 20);

        jTextField2.setEditable(false);
        jTextField2.setBackground(getBackground());
        jPanel1.add(jTextField2);
        jTextField2.setBounds(100, 20, 70, 19);

        jTextField3.setEditable(false);
        jTextField3.setBackground(getBackground());
        jPanel1.add(jTextField3);
        jTextField3.setBounds(100, 40, 70, 19);

        jTextField4.setEditable(false);
        jTextField4.setBackground(getBackground());
        jPanel1.add(jTextField4);
        jTextField4.setBounds(100, 60, 70, 19);

        jLabel7.setText("Ancho");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(10, 20, 50, 15);

        jLabel8.setText("Largo");
        jPanel1.add(jLabel8);
        jLabel8.setBounds(10, 40, 40, 15);

        jLabel9.setText("Trama");
        jPanel1.add(jLabel9);
        jLabel9.setBounds(10, 60, 50, 15);

        jLabel10.setText("Imagen");
        jPanel1.add(jLabel10);
        jLabel10.setBounds(10, 120, 50, 15);

        jTabbedPane1.addTab("Mapa", jPanel1);

        jPanel3.setLayout(null);

        jLabel11.setText("Min. Solapam");
        jPanel3.add(jLabel11);
        jLabel11.setBounds(10, 20, 90, 15);

        jTextField8.setBackground(getBackground());
        jPanel3.add(jTextField8);
        jTextField8.setBounds(130, 20, 40, 19);

        jLabel12.setText("Max. Solapam");
        jPanel3.add(jLabel12);
        jLabel12.setBounds(10, 40, 90, 15);

        jLabel13.setText("Umbral Se\u00f1al");
        jPanel3.add(jLabel13);
        jLabel13.setBounds(10, 60, 90, 15);

        jTextField9.setBackground(getBackground());
        jPanel3.add(jTextField9);
        jTextField9.setBounds(130, 40, 40, 19);

        jTextField10.setBackground(getBackground());
        jPanel3.add(jTextField10);
        jTextField10.setBounds(130, 60, 40, 19);

        jLabel14.setText("Umbral Interfe.");
        jPanel3.add(jLabel14);
        jLabel14.setBounds(10, 80, 120, 15);

        jTextField11.setBackground(getBackground());
        jPanel3.add(jTextField11);
        jTextField11.setBounds(130, 80, 40, 19);

        jLabel20.setText("Umbral Tr\u00ef\u00bf\u00bdico");
        jPanel3.add(jLabel20);
        jLabel20.setBounds(10, 100, 120, 15);

        jTextField17.setBackground(getBackground());
        jPanel3.add(jTextField17);
        jTextField17.setBounds(130, 100, 40, 19);

        jTabbedPane1.addTab("L\u00edmites", jPanel3);

        jPanel4.setLayout(null);

        jLabel15.setText("Min. Potencia");
        jPanel4.add(jLabel15);
        jLabel15.setBounds(10, 20, 90, 15);

        jTextField12.setBackground(getBackground());
        jPanel4.add(jTextField12);
        jTextField12.setBounds(130, 20, 40, 19);

        jLabel16.setText("Max. Potencia");
        jPanel4.add(jLabel16);
        jLabel16.setBounds(10, 40, 90, 15);

        jLabel17.setText("Min. Tilt");
        jPanel4.add(jLabel17);
        jLabel17.setBounds(10, 60, 90, 15);

        jTextField13.setBackground(getBackground());
        jPanel4.add(jTextField13);
        jTextField13.setBounds(130, 40, 40, 19);

        jTextField14.setBackground(getBackground());
        jPanel4.add(jTextField14);
        jTextField14.setBounds(130, 60, 40, 19);

        jLabel18.setText("Max. Tilt");
        jPanel4.add(jLabel18);
        jLabel18.setBounds(10, 80, 90, 15);

        jTextField15.setBackground(getBackground());
        jPanel4.add(jTextField15);
        jTextField15.setBounds(130, 80, 40, 19);

        jTabbedPane1.addTab("Antenas", jPanel4);

        add(jTabbedPane1);
        // The tabs sit 2 pixels inside the etched border: 2 plus 218 fills the 220-pixel height,
        // leaving the frame visible.
        jTabbedPane1.setBounds(2, 2, 186, 218);
    }

    /**
     * Unlock: clears the lock without calling controlador.setSistema first, then resets the band
     * field's colours.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        jTextField16.setForeground(Color.black);
        setLock(false);
        jTextField16.setBackground(getBackground());
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Lock: passes the selected frequency index, which is -1 when nothing is selected, to
     * controlador.setSistema. The panel locks only if that returns true; on false it stays or
     * becomes unlocked.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        jTextField16.setForeground(Color.black);
        boolean lock = controlador.setSistema(jComboBox1.getSelectedIndex());
        setLock(lock);
        jTextField16.setBackground(getBackground());
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Item changes are ignored; the selection is read only when the lock button is pressed.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        controlador.capturaFile();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Locked means the band field, the combo and the lock button are disabled while the image
     * button and the unlock button are enabled; unlocked is the reverse. The state is then
     * forwarded to the controller, so the controller must be set first.
     */
    public void setLock(boolean lock) {
        jTextField16.setEnabled(!lock);
        jTextField16.setBackground(getBackground());
        jComboBox1.setEnabled(!lock);
        jButton1.setEnabled(lock);
        jButton2.setEnabled(!lock);
        jButton3.setEnabled(lock);
        controlador.setLock(lock);
    }

    public void asignarControlador(Ctrl_Net ctrl) {
        controlador = ctrl;
    }

    /**
     * Forwards the list to the controller before rebuilding the combo, so both refer to the same
     * vector. The new combo takes the old bounds and starts enabled whatever the lock state. The
     * lock button reads whichever combo jComboBox1 points to when it is clicked.
     */
    public void asignarFrecuencias(Vector frec) {
        frecuencias = frec;
        controlador.asignarFrecuencias(frec);
        jPanel2.remove(jComboBox1);
        jComboBox1 = new JComboBox(frecuencias);
        jPanel2.add(jComboBox1);
        jComboBox1.setBounds(10, 135, 130, 20);
    }
}
