/*
 * Presents an input form for an OztNet search with four weighted objectives (traffic, active set,
 * interference and capacity percentages) plus a search-time limit, each a checkbox paired with a
 * numeric text field. All values travel through the shared int[5][2] array data, where row i holds
 * {selected flag, value} for the i-th checkbox/field pair in that order. The controller
 * constructor lets the user edit; pressing Iniciar validates the rows in order, reports the first
 * problem through the controller's setError and stops, or otherwise hands data to ExecOztNet. The
 * array constructor fills the form from existing values and disables every input, giving a
 * read-only view.
 */
package src.gui;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import src.controladores.Ctrl_NetworkMaker;

/**
 * Checkbox/field n maps to row n-1 of data in both constructors and in jButton1ActionPerformed, so
 * the order of components and the order of rows must stay aligned.
 */
public class GUI_OztNet extends javax.swing.JFrame {
    /**
     * Receives error messages, the closing notice and the final data. It is null in the read-only
     * view and when started from GuiOztNetLauncher, and in that case closing skips the notice.
     */
    private Ctrl_NetworkMaker controlador;
    /**
     * Column 0 is 1 when that row's checkbox is selected; column 1 holds the parsed integer, or 0
     * when the row is unselected. In the editing constructor it starts as all zeros and is
     * refilled in place on each press of Iniciar, so the controller receives the same array object
     * every time.
     */
    private int[][] data;
    
    // Read-only view of previously chosen parameters
    public GUI_OztNet(int [][]data) {
        // Keeps the caller's array rather than a copy and expects at least five rows of two
        // columns; a shorter array throws ArrayIndexOutOfBoundsException in the lines below.
        this.data=data;
        initComponents();
        super.setDefaultLookAndFeelDecorated(true);
        jLabel1.setVisible(false);
        jComboBox1.setVisible(false);
        // Values are shown as plain decimal text even for unselected rows, which hold 0 after a
        // validated run.
        jTextField1.setText(""+data[0][1]);
        jTextField2.setText(""+data[1][1]);
        jTextField3.setText(""+data[2][1]);
        jTextField4.setText(""+data[3][1]);
        jTextField5.setText(""+data[4][1]);
        // Any flag other than 1 shows as unchecked, overriding the checked default set by
        // initComponents.
        jCheckBox1.setSelected(data[0][0]==1);
        jCheckBox2.setSelected(data[1][0]==1);
        jCheckBox3.setSelected(data[2][0]==1);
        jCheckBox4.setSelected(data[3][0]==1);        
        jCheckBox5.setSelected(data[4][0]==1);     
        
        jTextField1.setBackground(this.getBackground());
        jTextField2.setBackground(this.getBackground());
        jTextField3.setBackground(this.getBackground());
        jTextField4.setBackground(this.getBackground());
        jTextField5.setBackground(this.getBackground());
         
        // Disabling both fields and checkboxes makes the form display-only; disabled components
        // receive no typed keys or clicks, so the key filters and checkbox handlers never run
        // here.
        jTextField1.setEnabled(false);
        jTextField2.setEnabled(false);
        jTextField3.setEnabled(false);
        jTextField4.setEnabled(false);
        jTextField5.setEnabled(false);

        jCheckBox1.setEnabled(false);
        jCheckBox2.setEnabled(false);
        jCheckBox3.setEnabled(false);
        jCheckBox4.setEnabled(false);
        jCheckBox5.setEnabled(false);
  
        // Iniciar needs the designer's controller, which this view has not.
        jButton1.setEnabled(false);
       
        super.setLocation(300,100);
    }
    // Constructor
    public GUI_OztNet(Ctrl_NetworkMaker ctrl) {
        controlador=ctrl;
        initComponents();
        super.setDefaultLookAndFeelDecorated(true);
        jLabel1.setVisible(false);
        jComboBox1.setVisible(false);
        // All checkboxes start selected from initComponents, so every field begins enabled; the
        // fields get the frame's background here, the same colour the checkbox handlers reapply
        // after each toggle.
        jTextField1.setBackground(this.getBackground());
        jTextField2.setBackground(this.getBackground());
        jTextField3.setBackground(this.getBackground());
        jTextField4.setBackground(this.getBackground());
        jTextField5.setBackground(this.getBackground());
        // A zeroed array that only jButton1ActionPerformed writes to.
        data=new int[5][2];
        // Without a controller (GuiOztNetLauncher) nobody could take the data.
        jButton1.setEnabled(ctrl!=null);
        super.setLocation(300,100);
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new GuiOztNetLauncher());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();
        jTextField4 = new JTextField();
        jComboBox1 = new JComboBox<>();
        jLabel1 = new JLabel();
        jTextField5 = new JTextField();
        jButton1 = new JButton();
        jCheckBox5 = new JCheckBox();

        // Closing only disposes this window; the listener added below still runs formWindowClosing
        // to notify the controller.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OztNet - Parámetros");
        // Kept above other windows and at the size pack() computes at the end of this method.
        setAlwaysOnTop(true);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Each objective checkbox starts selected, and its handler switches the matching text
        // field's enabled state on and off.
        jCheckBox1.setSelected(true);
        jCheckBox1.setText("Porcentaje Tráfico");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        jCheckBox2.setSelected(true);
        jCheckBox2.setText("Porcentaje Active Set");
        jCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox2.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox2ActionPerformed(evt);
            }
        });

        jCheckBox3.setSelected(true);
        jCheckBox3.setText("Porcentaje Interferencia");
        jCheckBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox3.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox3ActionPerformed(evt);
            }
        });

        jCheckBox4.setSelected(true);
        jCheckBox4.setText("Porcentaje Capacidad");
        jCheckBox4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox4.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox4ActionPerformed(evt);
            }
        });

        // Six columns set the preferred width, and the layout adds every field at PREFERRED_SIZE,
        // so all five fields share this width.
        jTextField1.setColumns(6);
        // The listener filters characters as they are typed, before the field inserts them.
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField1KeyTyped(evt);
            }
        });

        jTextField2.setColumns(6);
        jTextField2.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField2KeyTyped(evt);
            }
        });

        jTextField3.setColumns(6);
        jTextField3.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField3KeyTyped(evt);
            }
        });

        jTextField4.setColumns(6);
        jTextField4.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField4KeyTyped(evt);
            }
        });

        // A fixed list of four entries; both constructors hide this combo and its label, so the
        // user never sees it.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel1.setText("Estrategia de Busqueda");

        jTextField5.setColumns(6);
        jTextField5.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextField5KeyTyped(evt);
            }
        });

        jButton1.setText("Iniciar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jCheckBox5.setSelected(true);
        jCheckBox5.setText("Tiempo de Busqueda");
        jCheckBox5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox5.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox5ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this.getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the checkboxes form one column and the text fields another column 79
        // pixels to the right, with Iniciar aligned to the trailing edge of that block.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(46, 46, 46)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jComboBox1, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jButton1)
                        .add(GroupLayout.LEADING,
                        		layout.createSequentialGroup()
		                            .add(layout.createParallelGroup(GroupLayout.LEADING)
		                                .add(jCheckBox1)
		                                .add(jCheckBox2)
		                                .add(jCheckBox3)
		                                .add(layout.createParallelGroup(GroupLayout.TRAILING)
		                                		.add(jCheckBox5)
		                                		.add(jCheckBox4))
		                                		)
                                .add(79, 79, 79)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                		.add(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                		.add(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                                .add(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                                .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                                .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                                )
                        		))
                						)
                .addContainerGap(53, Short.MAX_VALUE))
        );
        // Vertically, each checkbox shares a baseline row with its field in the same order as the
        // rows of data, followed by the strategy row and then the button 32 pixels lower.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(59, 59, 59)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCheckBox1)
                    .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCheckBox2)
                    .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCheckBox3)
                    .add(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCheckBox4)
                    .add(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jCheckBox5)
                        .add(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .add(32, 32, 32)
				.add(jButton1)
				.addContainerGap(35, Short.MAX_VALUE))
        );
        // Sizes the window to the layout's preferred size, which then stays fixed because resizing
        // is turned off.
        pack();
    }
    // </editor-fold>

	private void jCheckBox5ActionPerformed(ActionEvent evt) {
		// Enables the time field only while its checkbox is selected, then gives all five fields
		// the frame's background again; the four objective handlers follow the same pattern for
		// their own field.
		jTextField5.setEnabled(jCheckBox5.isSelected());
	     jTextField1.setBackground(this.getBackground());
	        jTextField2.setBackground(this.getBackground());
	        jTextField3.setBackground(this.getBackground());
	        jTextField4.setBackground(this.getBackground());
	        jTextField5.setBackground(this.getBackground());
		
	}
      
    /**
     * Runs only for closes started from the window itself; the null check covers the read-only
     * view and the launcher, which have no controller.
     */
    private void formWindowClosing(WindowEvent evt){
        if(controlador!=null)
            controlador.enableGUI(false);
    }

    private void jTextField5KeyTyped(KeyEvent evt) {
    	 char c=evt.getKeyChar();
         // Allowed typed characters are digits, Enter, Backspace and Delete; anything else beeps
         // and is consumed so it never reaches the field. Minus signs and decimal points are
         // refused, so only non-negative integers can be typed.
         if(!((c=='\n')||Character.isDigit(c)||(c==KeyEvent.VK_BACK_SPACE)||(c==KeyEvent.VK_DELETE))){
             getToolkit().beep();
             evt.consume();
         }   	
    }

    private void jTextField4KeyTyped(KeyEvent evt) {
    	 char c=evt.getKeyChar();
         if(!((c=='\n')||Character.isDigit(c)||(c==KeyEvent.VK_BACK_SPACE)||(c==KeyEvent.VK_DELETE))){
             getToolkit().beep();
             evt.consume();
         }
    }

    private void jTextField3KeyTyped(KeyEvent evt) {
    	 char c=evt.getKeyChar();
         if(!((c=='\n')||Character.isDigit(c)||(c==KeyEvent.VK_BACK_SPACE)||(c==KeyEvent.VK_DELETE))){
             getToolkit().beep();
             evt.consume();
         }
    }

    private void jTextField2KeyTyped(KeyEvent evt) {
    	 char c=evt.getKeyChar();
         if(!((c=='\n')||Character.isDigit(c)||(c==KeyEvent.VK_BACK_SPACE)||(c==KeyEvent.VK_DELETE))){
             getToolkit().beep();
             evt.consume();
         }
    }

    private void jTextField1KeyTyped(KeyEvent evt) {
    	 char c=evt.getKeyChar();
         // Same filter as the other fields, except that Enter is not in the allowed set and so
         // beeps here.
         if(!(Character.isDigit(c)||(c==KeyEvent.VK_BACK_SPACE)||(c==KeyEvent.VK_DELETE))){
             getToolkit().beep();
             evt.consume();
         }    	
    }

    private void jCheckBox4ActionPerformed(ActionEvent evt) {
    	// Only this field's enabled state changes and its text is kept, but
    	// jButton1ActionPerformed ignores that text and stores 0 while the box is unchecked.
    	jTextField4.setEnabled(jCheckBox4.isSelected());
        jTextField1.setBackground(this.getBackground());
        jTextField2.setBackground(this.getBackground());
        jTextField3.setBackground(this.getBackground());
        jTextField4.setBackground(this.getBackground());
        jTextField5.setBackground(this.getBackground());
    }

    private void jCheckBox3ActionPerformed(ActionEvent evt) {
    	jTextField3.setEnabled(jCheckBox3.isSelected());
        jTextField1.setBackground(this.getBackground());
        jTextField2.setBackground(this.getBackground());
        jTextField3.setBackground(this.getBackground());
        jTextField4.setBackground(this.getBackground());
        jTextField5.setBackground(this.getBackground());
    }

    private void jCheckBox2ActionPerformed(ActionEvent evt) {
    	jTextField2.setEnabled(jCheckBox2.isSelected());
        jTextField1.setBackground(this.getBackground());
        jTextField2.setBackground(this.getBackground());
        jTextField3.setBackground(this.getBackground());
        jTextField4.setBackground(this.getBackground());
        jTextField5.setBackground(this.getBackground());
    }

    private void jCheckBox1ActionPerformed(ActionEvent evt) {
    	// Same toggle for the traffic field; the time and other objective handlers differ only in
    	// which field they enable.
    	jTextField1.setEnabled(jCheckBox1.isSelected());
        jTextField1.setBackground(this.getBackground());
        jTextField2.setBackground(this.getBackground());
        jTextField3.setBackground(this.getBackground());
        jTextField4.setBackground(this.getBackground());
        jTextField5.setBackground(this.getBackground());
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
       // Stays true until some objective checkbox is found selected, so true afterwards means none
       // of the four was chosen.
       boolean todos=true;
       try
    	   {   
    	   // Each try block handles one row: a selected box stores flag 1 and the parsed field, an
    	   // unselected one stores 0 and 0. Empty text, or more digits than an int holds (for
    	   // example 3000000000), makes parseInt throw, and the catch names the field by its
    	   // checkbox label and ends the press.
    	   if(jCheckBox1.isSelected()) 
    		   {
    		   data[0][0]=1;
    		   data[0][1]=Integer.parseInt(jTextField1.getText().trim());	
    		   todos=false;
    		   }
               else{data[0][0]=0; data[0][1]=0;}
    	   }
       catch(Exception ex)
			{    	  
			   // Returning here leaves any earlier rows already written into data, so a rejected
			   // press still changes the shared array.
			   controlador.setError("Debe digitar un valor para el campo " + jCheckBox1.getText());
			   return;
			}
       try
	   {   
	   if(jCheckBox2.isSelected()) 
		   {
		   data[1][0]=1;
		   data[1][1]=Integer.parseInt(jTextField2.getText().trim());	
		   todos=false;
		   }
           else{data[1][0]=0; data[1][1]=0;}
	   }
         catch(Exception ex)
			{    	  
			   controlador.setError("Debe digitar un valor para el campo " + jCheckBox2.getText());
			   return;
			}
       try
	   {   
	   if(jCheckBox3.isSelected()) 
		   {
		   data[2][0]=1;
		   data[2][1]=Integer.parseInt(jTextField3.getText().trim());	
		   todos=false;
		   }
           else{data[2][0]=0; data[2][1]=0;}
	   }
         catch(Exception ex)
			{    	  
			   controlador.setError("Debe digitar un valor para el campo " + jCheckBox3.getText());
			   return;
			}
       
       try
	   {   
	   if(jCheckBox4.isSelected()) 
		   {
		   data[3][0]=1;
		   data[3][1]=Integer.parseInt(jTextField4.getText().trim());	
		   todos=false;
		   }
           else{data[3][0]=0; data[3][1]=0;}
	   }
         catch(Exception ex)
			{    	  
			   controlador.setError("Debe digitar un valor para el campo " + jCheckBox4.getText());
			   return;
			}
       
       // Reached only when all four objective rows parsed; with none selected there is nothing to
       // weigh.
       if(todos) 
    	   	{ controlador.setError("Debe seleccionar almenos un objetivo."); return;}
       
       // Unselected rows were zeroed above, so the sum covers only chosen objectives: traffic 40
       // and capacity 60 with the other two unchecked gives 40+0+0+60 = 100 and passes, while 40
       // and 50 gives 90 and is refused. The time row is not part of this sum.
       if(!todos&&(data[0][1]+data[1][1]+data[2][1]+data[3][1])!=100)
    	   { controlador.setError("La suma de porcentajes debe ser 100."); return;}
       
       // The search time is parsed only after the percentages pass, so an empty time field is
       // reported last; unchecking it stores 0 and 0, as for the objectives.
       try{
    	   if(jCheckBox5.isSelected()) 
		   {
		   data[4][0]=1;
		   data[4][1]=Integer.parseInt(jTextField5.getText().trim());	
		   }
    	   else{data[4][0]=0; data[4][1]=0;}
		   }
         catch(Exception ex)
			{    	  
			   controlador.setError("Debe digitar un valor para el campo " + jCheckBox5.getText());
			   return;
			}
     // Passes the same array object the rows were written into, with true as the first argument on
     // every call.
     controlador.ExecOztNet(true,data);
    }

    // Start of variables declaration
    private JButton jButton1;
    /**
     * jCheckBox1 to jCheckBox5 pair with jTextField1 to jTextField5 and with rows 0 to 4 of data.
     */
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    private JCheckBox jCheckBox5;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    // End of variables declaration
    
}
