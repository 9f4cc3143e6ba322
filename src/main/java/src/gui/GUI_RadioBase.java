/*
 * Edits one radio base in a fixed-size panel with two tabs. "Radio Base" holds height, main angle,
 * GeoCode, an antenna-type combo and a frequency-group combo. "Antenas" holds three nested tabs,
 * A0, A1 and A2, each with tilt, azimuth, power and a frequency combo. All five combos start with
 * a single empty entry and are replaced wholesale when data arrives through asignarTiposAntenas,
 * asignarFrecuencias and asignarSubGrupos. Each replacement combo reports its selected index to a
 * Ctrl_RadioBase jbNAction method, so asignarControlador must be called before any of them. The
 * text fields and combos are public, so other classes reach them directly.
 */
package src.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import src.controladores.Ctrl_RadioBase;

public class GUI_RadioBase extends JPanel implements GUI_Editor {
    //flags utilizados
    private Ctrl_RadioBase    controlador;	//controlador respectivo
    /**
     * Guards asignarSubGrupos: it is set true on the first call and never reset, so the antenna
     * frequency combos are built only once.
     */
    private boolean     conListener = false;
    
    public JComboBox jComboBox1,jComboBox2,jComboBox3,jComboBox4,jComboBox5;
    private JLabel  jLabel1,jLabel10,jLabel11,jLabel12,jLabel13,jLabel14,jLabel15,jLabel16,jLabel17,jLabel18,jLabel2,jLabel4,jLabel5,jLabel6,jLabel7,jLabel8,jLabel9;
    private JPanel  jPanel1,jPanel2,jPanel3,jPanel4,jPanel5;
    private JTabbedPane jTabbedPane1,jTabbedPane2;
    public JTextField jTextField1,jTextField10,jTextField12,jTextField13,jTextField14,jTextField2,jTextField4,jTextField5,jTextField6,jTextField8,jTextField9,jTextField17,jTFtmp;
    
    public GUI_RadioBase() 
    {
    	this.initComponents();
    }

    //post: inicializa los componentes, luego los agrega a la GUI
    private void initComponents()//GEN-BEGIN:initComponents
    {
        //vector con un unico elemento vacio, usado como contenido
        //inicial de los ComboBox
        Vector nullVector = new Vector();
        // A single blank item, so each combo shows an empty choice until real data replaces it.
        nullVector.add("");
        
        //inicializar las etiquetas
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        
        //inicializar los textfields
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        
        //inicializar las pestañas
        jTabbedPane1 = new JTabbedPane();
        jTabbedPane2 = new JTabbedPane();

        //inicializar los paneles
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        jTextField4 = new JTextField();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel16 = new JLabel();
        jLabel7 = new JLabel();
        jTextField5 = new JTextField();
        jTextField6 = new JTextField();
        jComboBox3 = new JComboBox(nullVector);

        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jPanel4 = new JPanel();
        jLabel8 = new JLabel();
        jTextField8 = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jTextField9 = new JTextField();
        jTextField10 = new JTextField();
        jComboBox2 = new JComboBox(nullVector);
        jPanel3 = new JPanel();
        jLabel12 = new JLabel();
        jTextField12 = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jTextField13 = new JTextField();
        jTextField14 = new JTextField();
        jComboBox1 = new JComboBox(nullVector);
        jComboBox4 = new JComboBox(nullVector);
        jLabel17 = new JLabel();
        jTextField17 = new JTextField();
        jLabel18 = new JLabel();
        jComboBox5 = new JComboBox(nullVector);
        
        // With a null layout every child needs explicit setBounds, and the whole panel is sized by
        // the 188 by 218 outer tab pane placed at the end.
        this.setLayout(null);

        // ==================
        // = jPanel4
        // ==================
        jPanel4.setLayout(null);
        jPanel5.setLayout(null);

        jLabel1.setText("Altura:");
        jPanel4.add(jLabel1);
        jLabel1.setBounds(5, 20, 45, 15);

        jLabel2.setText("Ángulo Principal:");
        jPanel4.add(jLabel2);
        jLabel2.setBounds(5, 40, 105, 15);
   
        jLabel17.setText("GeoCode:");
    	jPanel4.add(jLabel17);
    	jLabel17.setBounds(5, 60, 145, 15);
	
        // The read-outs take the panel's background color instead of the default field color.
        jTextField1.setBackground(this.getBackground());
        jPanel4.add(jTextField1);
        jTextField1.setBounds(144, 20, 40, 19);

        jTextField2.setBackground(this.getBackground());
        jPanel4.add(jTextField2);
        jTextField2.setBounds(144, 40, 40, 19);

        jTextField17.setBackground(this.getBackground());
        jPanel4.add(jTextField17);
        jTextField17.setBounds(100, 60, 84, 19);

        jLabel16.setText("Tipo de Antenas:");
        jPanel4.add(jLabel16);
        jLabel16.setBounds(5, 100, 120, 15);

        // A placeholder only; asignarTiposAntenas removes it and puts a new combo at these same
        // bounds.
        jPanel4.add(jComboBox4);
        jComboBox4.setBounds(5, 120, 175, 19);

        jLabel18.setText("Grupo de Frecuencias:");
        jPanel4.add(jLabel18);
        jLabel18.setBounds(5, 145, 170, 15);

        // A placeholder only; asignarFrecuencias removes it and puts a new combo at these same
        // bounds.
        jPanel4.add(jComboBox5);
        jComboBox5.setBounds(5, 165, 175, 19);
        
        // ===================
        // = jPanel1
        // ===================
        jPanel1.setLayout(null);

        jLabel4.setText("Azimuth:");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(5, 30, 60, 15);

        jTextField4.setBackground(this.getBackground());
        jPanel1.add(jTextField4);
        jTextField4.setBounds(140, 30, 40, 19);

        jLabel5.setText("Tilt:");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(5, 10, 60, 15);

        jLabel6.setText("Potencia:");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(5, 50, 60, 15);

        jLabel7.setText("Frecuencia:");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(5, 100, 70, 15);

        // Azimuth is shown but not editable in each antenna tab, while tilt and power stay
        // editable.
        jTextField4.setEditable(false);
        jPanel1.add(jTextField5);
        jTextField5.setBounds(140, 10, 40, 19);

        jTextField6.setBackground(this.getBackground());
        jPanel1.add(jTextField6);
        jTextField6.setBounds(140, 50, 40, 19);

        // A0's frequency combo, a placeholder that asignarSubGrupos replaces and wires to
        // jb3Action.
        jPanel1.add(jComboBox3);
        jComboBox3.setBounds(5, 120, 175, 24);
        jTabbedPane1.addTab("A0", jPanel1);

        // ================
        // = jPanel2
        // ================
        jPanel2.setLayout(null);

        jLabel8.setText("Azimuth:");
        jPanel2.add(jLabel8);
        jLabel8.setBounds(5, 30, 60, 15);

        jTextField8.setBackground(this.getBackground());
        jPanel2.add(jTextField8);
        jTextField8.setBounds(140, 30, 40, 19);

        jLabel9.setText("Tilt:");
        jPanel2.add(jLabel9);
        jLabel9.setBounds(5, 10, 60, 15);

        jLabel10.setText("Potencia:");
        jPanel2.add(jLabel10);
        jLabel10.setBounds(5, 50, 60, 15);

        jLabel11.setText("Frecuencia:");
        jPanel2.add(jLabel11);
        jLabel11.setBounds(5, 100, 70, 15);

        jTextField8.setEditable(false);
        jPanel2.add(jTextField9);
        jTextField9.setBounds(140, 10, 40, 19);

        jTextField10.setBackground(this.getBackground());
        jPanel2.add(jTextField10);
        jTextField10.setBounds(140, 50, 40, 19);

        // The A1 tab repeats A0's layout; its frequency combo is jComboBox2, later wired to
        // jb2Action.
        jPanel2.add(jComboBox2);
        jComboBox2.setBounds(5, 120, 175, 24);
        jTabbedPane1.addTab("A1", jPanel2);

        // ===================
        // = jPanel3
        // ===================
        jPanel3.setLayout(null);

        jLabel12.setText("Azimuth:");
        jPanel3.add(jLabel12);
        jLabel12.setBounds(5, 30, 60, 15);

        jTextField12.setBackground(this.getBackground());
        jPanel3.add(jTextField12);
        jTextField12.setBounds(140, 30, 40, 19);

        jLabel13.setText("Tilt:");
        jPanel3.add(jLabel13);
        jLabel13.setBounds(5, 10, 60, 15);

        jLabel14.setText("Potencia:");
        jPanel3.add(jLabel14);
        jLabel14.setBounds(5, 50, 60, 15);

        jLabel15.setText("Frecuencia:");
        jPanel3.add(jLabel15);
        jLabel15.setBounds(5, 100, 70, 15);

        jTextField12.setEditable(false);
        jPanel3.add(jTextField13);
        jTextField13.setBounds(140, 10, 40, 19);

        jTextField14.setBackground(this.getBackground());
        jPanel3.add(jTextField14);
        jTextField14.setBounds(140, 50, 40, 19);

        // The A2 tab uses jComboBox1, so the combo numbers run opposite to the tab order: A2 goes
        // to jb1Action, A1 to jb2Action and A0 to jb3Action.
        jPanel3.add(jComboBox1);
        jComboBox1.setBounds(5, 120, 175, 24);
        jTabbedPane1.addTab("A2", jPanel3);


        // The tilt fields get the panel background here, after all three antenna tabs are built.
        jTextField5.setBackground(this.getBackground());
        jTextField9.setBackground(this.getBackground());
        jTextField13.setBackground(this.getBackground());

        // The antenna tabs are nested inside jPanel5, which becomes the "Antenas" tab of the outer
        // pane.
        jPanel5.add(jTabbedPane1);
        jTabbedPane1.setBounds(0, 0, 190, 196);

        // ===================
        // = jTabbedPane2
        // ===================
        jTabbedPane2.addTab("Radio Base", jPanel4);
        jTabbedPane2.addTab("Antenas", jPanel5);
        this.add(jTabbedPane2);
        jTabbedPane2.setBounds(0, 0, 188, 218);
    }//end-initComponentes
    
    //asignaciones
    public void asignarControlador(Ctrl_RadioBase ctrl)
    {
    	controlador =ctrl;
    }
    
    //asigna los grupos de frecuencias al combobox de grupos
    //post: asigna las frecuencias al combobox y lo resetea
    public void asignarFrecuencias(Vector frec)
    {
    	// The controller receives the groups first, so a null controlador fails here before the
    	// combo changes.
    	controlador.asignarGrupos(frec);
	
	// The old combo and its listener leave the panel, and a fresh combo over frec takes its place
	// at the original bounds, so repeated calls never stack listeners on one combo.
	jPanel4.remove(jComboBox5);
    	jComboBox5 = new JComboBox(frec);
	jPanel4.add(jComboBox5);
        jComboBox5.setBounds(5, 165, 175, 19);
	
	// Forwards the chosen group index. JComboBox fires itemStateChanged for both the deselected
	// and the selected item, so jb5Action usually runs twice per change, each time with the new
	// index.
	jComboBox5.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent evt) {
		    int newGroup = jComboBox5.getSelectedIndex();
		    controlador.jb5Action(newGroup);
		}});
    }
    
    //asigna nuevas frecuencias a los combbox de las antenas
    //post: asigna las frecuencias a los combobox y los resetea
    public void asignarSubGrupos(Vector frec)
    {
    	// Later calls return at once, keeping the combos built from the first vector.
    	if(conListener) return;
    	conListener = true;
	jPanel3.remove(jComboBox1);
	jPanel2.remove(jComboBox2);
	jPanel1.remove(jComboBox3);
	
	// All three antenna combos are built from the same frec vector and placed where the
	// placeholders were, but 19 pixels high instead of 24.
	jComboBox1 = new JComboBox(frec);
	jComboBox2 = new JComboBox(frec);
	jComboBox3 = new JComboBox(frec);
	
	jPanel3.add(jComboBox1);
        jComboBox1.setBounds(5, 120, 175, 19);
	
	jPanel2.add(jComboBox2);
        jComboBox2.setBounds(5, 120, 175, 19);
	
	jPanel1.add(jComboBox3);
        jComboBox3.setBounds(5, 120, 175, 19);


	// A2's combo: a result above -1 from jb1Action makes the combo jump back to index 0, which
	// fires the listener again with index 0. Example: picking index 3 calls jb1Action(3); if it
	// returns 2, the selection resets to 0 and jb1Action(0) runs.
	jComboBox1.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent evt) {
		    int newFrec = jComboBox1.getSelectedIndex();
		    if(controlador.jb1Action(newFrec)>-1)
		    {
		        jComboBox1.setSelectedIndex(0);
		    }
		}});
	// A1's combo follows the same reset rule through jb2Action.
	jComboBox2.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent evt) {
		    int newFrec = jComboBox2.getSelectedIndex();
		    if(controlador.jb2Action(newFrec)>-1)
		    {
		        jComboBox2.setSelectedIndex(0);
		    }
		}});
	// A0's combo follows the same reset rule through jb3Action.
	jComboBox3.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent evt) {
		    int newFrec = jComboBox3.getSelectedIndex();
		    if(controlador.jb3Action(newFrec)>-1)
		    {
		        jComboBox3.setSelectedIndex(0);
		    }
		}});
    }
    
    /**
     * Replaces the antenna-type placeholder with a combo over tipos; the controller is not called
     * until the user picks an entry.
     */
    public void asignarTiposAntenas(Vector tipos)
    {
	//antenas
	jPanel4.remove(jComboBox4);
    	jComboBox4 = new JComboBox(tipos);
	jPanel4.add(jComboBox4);
        jComboBox4.setBounds(5, 120, 175, 19);
	
	//listener
	jComboBox4.addItemListener(new ItemListener(){
		public void itemStateChanged(ItemEvent evt) {
		    int newType = jComboBox4.getSelectedIndex();
		    controlador.jb4Action(newType);
		}});
    }

}//end-class
