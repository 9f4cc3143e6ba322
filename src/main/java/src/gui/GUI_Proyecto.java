/*
 * Collects the three inputs for a new project, a directory, a map path and a name, in a fixed-size
 * form, and hands every action to a Ctrl_Proyecto. The two ". . ." buttons, Aceptar, Cancelar and
 * closing the window each call one controller method, so asignarControlador must run before the
 * form is used. The two setters let a caller fill the path fields, and the three getters read the
 * entries back, turning an empty field into null.
 */
package src.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import src.controladores.Ctrl_Proyecto;

public class GUI_Proyecto extends JFrame {
    /**
     * Controller that receives every button press and the window close; it stays null until
     * asignarControlador runs, and each handler calls a method on it without a check.
     */
    Ctrl_Proyecto ctrl_proy;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;

    public GUI_Proyecto() {
        initComponents();
    }

    /**
     * Builds the form with absolute positions: every widget is placed by setBounds inside jPanel1,
     * whose own layout is null, and each button gets a listener that forwards to one private
     * handler. The directory field and its button sit on row y=40, the map field and its button on
     * y=100, the name field on y=160, and the two action buttons on y=200.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jPanel1 = new JPanel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jTextField3 = new JTextField();
        jLabel3 = new JLabel();
        getContentPane().setLayout(null);
        setTitle("Nuevo Proyecto");
        // Closing the window goes through exitForm, so it hides the form and then calls the same
        // cancel as the Cancelar button.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });
        jPanel1.setLayout(null);
        jPanel1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jTextField1.setText("");
        jPanel1.add(jTextField1);
        jTextField1.setBounds(80, 40, 160, 19);
        jPanel1.add(jTextField2);
        jTextField2.setBounds(80, 100, 160, 19);
        jLabel1.setFont(new Font("SansSerif", Font.BOLD, 10));
        jLabel1.setText("Directorio del proyecto");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(80, 20, 150, 13);
        jLabel2.setFont(new Font("SansSerif", Font.BOLD, 10));
        jLabel2.setText("Mapa");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(80, 80, 160, 13);
        jButton1.setFont(new Font("SansSerif", Font.BOLD, 10));
        jButton1.setText(". . .");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(250, 40, 46, 20);
        jButton2.setFont(new Font("SansSerif", Font.BOLD, 10));
        jButton2.setText(". . .");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);
        jButton2.setBounds(250, 100, 46, 20);
        jButton3.setFont(new Font("SansSerif", Font.BOLD, 10));
        jButton3.setText("Aceptar");
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3);
        jButton3.setBounds(90, 200, 74, 23);
        jButton4.setFont(new Font("SansSerif", Font.BOLD, 10));
        jButton4.setText("Cancelar");
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton4);
        jButton4.setBounds(200, 200, 79, 23);

        jTextField3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jTextField3ActionPerformed(evt);
            }
        });
        jPanel1.add(jTextField3);
        jTextField3.setBounds(80, 160, 160, 19);
        jLabel3.setFont(new Font("Lucida Sans", Font.BOLD, 10));
        jLabel3.setText("Nombre del proyecto");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(80, 140, 160, 13);
        getContentPane().add(jPanel1);
        // The panel is placed at fixed size 372 by 278 in a null layout, so the frame takes the
        // fixed size that holds it.
        jPanel1.setBounds(0, 0, 372, 278);
        setSize(390, 310);
    }//GEN-END:initComponents

    /**
     * Cancelar: unlike exitForm, this does not hide the form itself; only the controller's cancel
     * runs.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        ctrl_proy.cancel();
    }

    private void jTextField3ActionPerformed(ActionEvent evt) {
    }

    /**
     * Aceptar: hands project creation to the controller; nothing is validated here.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        ctrl_proy.createProy();
    }

    /**
     * The ". . ." button beside the map field, jTextField2.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        ctrl_proy.selPathMapaProy();
    }

    /**
     * The ". . ." button beside the directory field, jTextField1.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        ctrl_proy.selPathProy();
    }

    /**
     * Hides the form and cancels the project creation.
     */
    private void exitForm(WindowEvent evt) {
        // The form is hidden first, so it is already out of view when the controller's cancel
        // runs.
        setVisible(false);
        ctrl_proy.cancel();
    }

    /**
     * Main entry of the class.
     */
    public static void main(String args[]) {
        new GUI_Proyecto().show();
    }

    public void asignarControlador(Ctrl_Proyecto ctrl) {
        ctrl_proy = ctrl;
    }

    //pre: true
    //post: se asigna el path especificado al jTextField1
    public void setPathProy(String path) {
        jTextField1.setText(path);
    }

    /**
     * Fills the map field, jTextField2, which getMapPath reads back.
     */
    public void setPathMapProy(String path) {
        jTextField2.setText(path);
    }

    /**
     * Returns the name exactly as typed and untrimmed: "" gives null, but "  " is returned as two
     * spaces.
     */
    public String getProyName() {
        String name = jTextField3.getText();

        if (name.length() == 0) {
            return null;
        } else {
            return name;
        }
    }

    /**
     * Follows the same rule as getProyName for the directory field: only zero-length text maps to
     * null.
     */
    public String getProyPath() {
        String name = jTextField1.getText();

        if (name.length() == 0) {
            return null;
        } else {
            return name;
        }
    }

    /**
     * Trims before the check, so "  " gives null and " a.map " gives "a.map"; unlike the other two
     * getters, blank input counts as empty.
     */
    public String getMapPath() {
        String name = jTextField2.getText().trim();

        if (name.length() == 0) {
            return null;
        } else {
            return name;
        }
    }



}
