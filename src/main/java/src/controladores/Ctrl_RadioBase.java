/*
 * Edits one base station and its three antennas: it copies their values into a GUI_RadioBase panel
 * and writes the user's edits back to the station and its antennas. mostrar must run first: it
 * stores the station in RB and its antenna vector in antenas, and every combo-box handler and
 * text-field listener reads those fields. Combo-box choices arrive through the jbNAction methods,
 * and the listeners that addListener registers commit text fields when Enter is pressed. Each
 * accepted change is reported to the Ctrl_NetworkMaker through cambioEditable, and errors are
 * reported through setError and mostrarEditable. The editable flag that editar sets decides
 * whether focusing a field highlights and selects its text.
 */
package src.controladores;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import src.gui.GUI_RadioBase;
import src.logica.Antenna;
import src.logica.BaseStation;
import src.logica.GrupoSenales;
import src.logica.Seleccionable;

public class Ctrl_RadioBase implements Ctrl_Editor {

    /**
     * Station being edited, set by mostrar; it stays null until mostrar has run, so any listener
     * or jb action fired before then fails on it.
     */
    private BaseStation RB;
    private GUI_RadioBase gui;
    /**
     * Antenna vector of RB; indexes 0, 1 and 2 are read directly, so the station must hold at
     * least three antennas.
     */
    private Vector antenas;
    private Ctrl_NetworkMaker controlador;
    /**
     * Read only by the focus listeners, so turning it off stops the red highlight and select-all
     * on focus but does not detach any listener.
     */
    private boolean editable = true;
    /**
     * Toggle flags, one per combo-box action; each one flips on every call with a changed value
     * and lets the change through only when it has just become false, so it applies on every other
     * such call.
     */
    private boolean replica1 = true, replica2 = true, replica3 = true,
            replica5 = true;
    /**
     * Group list given by asignarGrupos and indexed by the value that jb5Action receives.
     */
    private Vector gruposFrec;

    /**
     * The GUI is built and given this controller and the antenna types from
     * OztNet.loadPropagationDiagram() before addListener runs, because the listeners are attached
     * to that GUI's text fields.
     */
    public Ctrl_RadioBase() {
        gui = new GUI_RadioBase();
        gui.asignarControlador(this);
        gui.asignarTiposAntenas(OztNet.loadPropagationDiagram());
        addListener();
    }

    public GUI_RadioBase getGui() {
        return gui;
    }

    /**
     * Must be called before any GUI event arrives, since every action and listener calls methods
     * on controlador.
     */
    public void asignarControlador(Ctrl_NetworkMaker ctrl) {
        controlador = ctrl;
    }

    /**
     * Only element 1 is used to fill the sub-group choices, and only when it is a GrupoSenales; a
     * list with zero or one element leaves the sub-group choices unchanged.
     */
    public void asignarGrupos(Vector grupos) {
        gruposFrec = grupos;
        if (grupos.size() > 1 && grupos.elementAt(1) instanceof GrupoSenales) {
            gui.asignarSubGrupos((
                    (GrupoSenales) grupos.elementAt(1)).getSubGrupos());
        }

    }

    /**
     * Handles the sub-group choice for antenna 2. It returns -1 when nothing conflicts, or the
     * index in antenas of the antenna that already uses the sub-group.
     */
    public int jb1Action(int newFrec) {
        int oldFrec;
        Antenna antena2 = (Antenna) antenas.elementAt(2);
        int error = -1;
        oldFrec = antena2.getSubGroup();
        // Choosing the value already held does nothing and returns -1 without notifying the
        // controller.
        if (oldFrec != newFrec) {
            // Zero clears the sub-group; it skips both the toggle and the conflict check, so its
            // return value is ignored.
            if (newFrec == 0) {
                antena2.setSubGroup(newFrec);
            } else {
                // Starting from true, the first changed non-zero choice flips the flag to false
                // and applies it, and the next one flips it back to true and is skipped. The
                // skipped call still reaches cambioEditable.
                replica1 = !replica1;
                if (!replica1) {
                    // A return value of zero or more from setSubGroup is taken as the index of the
                    // clashing antenna. For example, 0 means antenna 0 already holds newFrec, and
                    // the error message names that antenna.
                    if ((error = antena2.setSubGroup(newFrec)) > -1) {
                        Antenna antena = (Antenna) antenas.elementAt(error);
                        controlador.setError(
                                "Esta Frecuencia ya fu\u00ef\u00bf\u00bd asignada a la antena\n" +
                                antena + " en esta radio base.");
                        controlador.mostrarEditable();
                        return error;

                    }
                }
            }

            // Runs for every changed value that does not clash, including zero and the calls the
            // toggle skips.
            controlador.cambioEditable();
        }

        return error;
    }

    /**
     * Same steps as jb1Action, but for antenna 1 with its own toggle flag replica2.
     */
    public int jb2Action(int newFrec) {
        int oldFrec;
        Antenna antena1 = (Antenna) antenas.elementAt(1);
        int error = -1;

        oldFrec = antena1.getSubGroup();
        if (oldFrec != newFrec) {
            if (newFrec == 0) {
                antena1.setSubGroup(newFrec);
            } else {
                replica2 = !replica2;
                if (!replica2) {
                    if ((error = antena1.setSubGroup(newFrec)) > -1) {
                        Antenna antena = (Antenna) antenas.elementAt(error);
                        controlador.setError(
                                "Esta Frecuencia ya fu\u00ef\u00bf\u00bd asignada a la antena\n" +
                                antena + " en esta radio base.");
                        controlador.mostrarEditable();
                        return error;
                    }
                }
            }

            controlador.cambioEditable();
        }
        return error;
    }

    /**
     * Same steps as jb1Action, but for antenna 0 with its own toggle flag replica3.
     */
    public int jb3Action(int newFrec) {
        int oldFrec;
        Antenna antena0 = (Antenna) antenas.elementAt(0);
        int error = -1;

        oldFrec = antena0.getSubGroup();

        if (oldFrec != newFrec) {
            if (newFrec == 0) {
                antena0.setSubGroup(newFrec);
            } else {
                replica3 = !replica3;
                if (!replica3) {
                    if ((error = antena0.setSubGroup(newFrec)) > -1) {
                        Antenna antena = (Antenna) antenas.elementAt(error);
                        controlador.setError(
                                "Esta Frecuencia ya fu\u00ef\u00bf\u00bd asignada a la antena\n" +
                                antena + " en esta radio base.");
                        controlador.mostrarEditable();
                        return error;
                    }
                }
            }

            controlador.cambioEditable();
        }
        return error;
    }

    /**
     * Sets the station type with no check on its range and no toggle, then tells the controller
     * something changed.
     */
    public void jb4Action(int newType) {
        RB.setType(newType);
        controlador.cambioEditable();
    }

    /**
     * The result is always -1, since error is never reassigned here.
     */
    public int jb5Action(int newGroup) {
        Object sel;
        GrupoSenales grupo;

        int error = -1;

        // newGroup has to be a valid index into gruposFrec; it is read before the toggle, so a bad
        // index throws even on calls the toggle would skip.
        sel = gruposFrec.elementAt(newGroup);
        replica5 = !replica5;
        // The change applies only on the calls where replica5 has just become false, as with the
        // antenna toggles.
        if (!replica5) {
            if (sel instanceof GrupoSenales) {
                grupo = (GrupoSenales) sel;
                RB.setGroup(newGroup);
                gui.asignarSubGrupos(grupo.getSubGrupos());
                controlador.cambioEditable();
            } else {
                RB.setGroup(0);
                RB.cleanSignalConf();
                controlador.cambioEditable();
            }
        }
        return error;
    }

    /**
     * Each editable text field gets a pair of listeners: the focus listener marks it red and
     * selects its text, and the key listener commits its value when Enter is typed. Red text marks
     * an edit that is not yet committed; black means the field matches the model.
     */
    public void addListener() {
        // jTFtmp holds the field that last received focus while editable, and mostrar resets its
        // colour. It starts as jTextField1 so it is never null when mostrar runs.
        gui.jTFtmp = gui.jTextField1;

        gui.jTextField1.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                // With editing off, focus leaves the colour and selection alone.
                if (editable) {
                    gui.jTextField1.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField1;
                    gui.jTFtmp.selectAll();
                }
            }

            // Leaving a field always asks the controller to redraw, and resets the colour even if
            // the value was not committed.
            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField1.setForeground(Color.black);
            }
        });

        gui.jTextField1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                int n;

                // Every typed key, Enter included, turns the text red until a commit turns it
                // black again.
                gui.jTextField1.setForeground(Color.red);

                // Enter commits the height: parser returns -1 for text that is not a whole number
                // or is negative, and in that case the model is left unchanged.
                if (c == '\n') {
                    n = parser(gui.jTextField1.getText());
                    if (n == -1) {
                        controlador.mostrarEditable();
                        return;
                    }

                    // The height is written only if borrarInstancias returns true; otherwise the
                    // text stays red and RB keeps its old height.
                    if (controlador.borrarInstancias()) {
                        RB.setHeight(n);
                        controlador.cambioEditable();
                        gui.jTextField1.setForeground(Color.black);
                    }

                }

                // Only digits, backspace and delete pass. Any other character, '-' and '.'
                // included, beeps and is consumed, so negative or decimal values can't be typed.
                // Enter also reaches this check and is consumed after it has been handled above.
                if (!Character.isDigit(c) &&
                    (c != KeyEvent.VK_BACK_SPACE) &&
                    (c != KeyEvent.VK_DELETE)) {
                    gui.getToolkit().beep();
                    e.consume();
                }
            }
        });

        gui.jTextField2.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (editable) {
                    gui.jTextField2.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField2;
                    gui.jTFtmp.selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField2.setForeground(Color.black);
            }
        });

        gui.jTextField2.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                int n;

                gui.jTextField2.setForeground(Color.red);
                if (c == '\n') {
                    n = parser(gui.jTextField2.getText());
                    if (n == -1) {
                        controlador.mostrarEditable();

                        return;
                    }
                    // The station azimuth is committed with no controller approval step and no
                    // upper bound; parser only rejects negative or non-numeric input.
                    RB.setAzimuth(n);
                    controlador.cambioEditable();
                    gui.jTextField2.setForeground(Color.black);
                }

                if (!Character.isDigit(c) &&
                    (c != KeyEvent.VK_BACK_SPACE) &&
                    (c != KeyEvent.VK_DELETE)) {
                    gui.getToolkit().beep();
                    e.consume();
                }
            }

        });

        gui.jTextField13.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (editable) {
                    gui.jTextField13.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField13;
                    gui.jTFtmp.selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField13.setForeground(Color.black);
            }
        });

        gui.jTextField13.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                int n;
                Antenna antena;

                gui.jTextField13.setForeground(Color.red);
                if (c == '\n') {

                    // jTextField13 and jTextField14 hold the tilt and power of antenna 2, the same
                    // antenna jb1Action handles.
                    antena = ((Antenna) antenas.elementAt(2));
                    n = parser(gui.jTextField13.getText());
                    if (n == -1) {
                        controlador.mostrarEditable();
                        return;
                    }

                    antena.setTilt(n);
                    controlador.cambioEditable();
                    gui.jTextField13.setForeground(Color.black);
                }

                if (!Character.isDigit(c) &&
                    (c != KeyEvent.VK_BACK_SPACE) &&
                    (c != KeyEvent.VK_DELETE)) {
                    gui.getToolkit().beep();
                    e.consume();
                }
            }
        });

        gui.jTextField14.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (editable) {
                    gui.jTextField14.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField14;
                    gui.jTFtmp.selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField14.setForeground(Color.black);
            }
        });

        gui.jTextField14.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                int n;
                Antenna antena;

                gui.jTextField14.setForeground(Color.red);
                if (c == '\n') {

                    // Power of antenna 2, committed the same way as its tilt.
                    antena = ((Antenna) antenas.elementAt(2));
                    n = parser(gui.jTextField14.getText());
                    if (n == -1) {
                        controlador.mostrarEditable();
                        return;
                    }

                    antena.setPower(n);
                    controlador.cambioEditable();
                    gui.jTextField14.setForeground(Color.black);
                }

                if (!Character.isDigit(c) &&
                    (c != KeyEvent.VK_BACK_SPACE) &&
                    (c != KeyEvent.VK_DELETE)) {
                    gui.getToolkit().beep();
                    e.consume();
                }
            }
        });

        gui.jTextField5.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (editable) {
                    gui.jTextField5.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField5;
                    gui.jTFtmp.selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField5.setForeground(Color.black);
            }
        });

        gui.jTextField5.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                int n;
                Antenna antena;

                gui.jTextField5.setForeground(Color.red);
                if (c == '\n') {
                    // jTextField5 and jTextField6 hold the tilt and power of antenna 0, the
                    // antenna jb3Action handles.
                    antena = ((Antenna) antenas.elementAt(0));
                    n = parser(gui.jTextField5.getText());
                    if (n == -1) {
                        controlador.mostrarEditable();

                        return;
                    }

                    antena.setTilt(n);
                    controlador.cambioEditable();
                    gui.jTextField5.setForeground(Color.black);
                }

                if (!Character.isDigit(c) &&
                    (c != KeyEvent.VK_BACK_SPACE) &&
                    (c != KeyEvent.VK_DELETE)) {
                    gui.getToolkit().beep();
                    e.consume();
                }
            }
        });

        gui.jTextField6.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (editable) {
                    gui.jTextField6.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField6;
                    gui.jTFtmp.selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField6.setForeground(Color.black);
            }
        });

        gui.jTextField6.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                Antenna antena;
                int n;

                gui.jTextField6.setForeground(Color.red);
                if (c == '\n') {
                    // Power of antenna 0; a -1 from parser leaves it unchanged.
                    antena = ((Antenna) antenas.elementAt(0));

                    n = parser(gui.jTextField6.getText());
                    if (n == -1) {
                        controlador.mostrarEditable();
                        return;
                    } else {
                        antena.setPower(n);
                        controlador.cambioEditable();
                        gui.jTextField6.setForeground(Color.black);
                    }

                }

                if (!Character.isDigit(c) &&
                    (c != KeyEvent.VK_BACK_SPACE) &&
                    (c != KeyEvent.VK_DELETE)) {
                    gui.getToolkit().beep();
                    e.consume();
                }
            }
        });

        gui.jTextField9.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (editable) {
                    gui.jTextField9.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField9;
                    gui.jTFtmp.selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField9.setForeground(Color.black);
            }
        });

        gui.jTextField9.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                Antenna antena;
                int n;

                gui.jTextField9.setForeground(Color.red);
                if (c == '\n') {
                    // jTextField9 and jTextField10 hold the tilt and power of antenna 1, the
                    // antenna jb2Action handles.
                    antena = ((Antenna) antenas.elementAt(1));
                    n = parser(gui.jTextField9.getText());
                    if (n == -1) {
                        controlador.mostrarEditable();

                        return;
                    }

                    antena.setTilt(n);
                    controlador.cambioEditable();
                    gui.jTextField9.setForeground(Color.black);
                }

                if (!Character.isDigit(c) &&
                    (c != KeyEvent.VK_BACK_SPACE) &&
                    (c != KeyEvent.VK_DELETE)) {
                    gui.getToolkit().beep();
                    e.consume();
                }
            }
        });

        gui.jTextField10.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (editable) {
                    gui.jTextField10.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField10;
                    gui.jTFtmp.selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField10.setForeground(Color.black);
            }
        });

        gui.jTextField10.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                Antenna antena;
                int n;

                gui.jTextField10.setForeground(Color.red);
                if (c == '\n') {
                    // Power of antenna 1, committed the same way as its tilt.
                    antena = ((Antenna) antenas.elementAt(1));
                    n = parser(gui.jTextField10.getText());
                    if (n == -1) {
                        controlador.mostrarEditable();

                        return;
                    }

                    antena.setPower(n);
                    controlador.cambioEditable();
                    gui.jTextField10.setForeground(Color.black);
                }

                if (!Character.isDigit(c) &&
                    (c != KeyEvent.VK_BACK_SPACE) &&
                    (c != KeyEvent.VK_DELETE)) {
                    gui.getToolkit().beep();
                    e.consume();
                }
            }
        });

        gui.jTextField17.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (editable) {
                    gui.jTextField17.setForeground(Color.red);
                    gui.jTFtmp = gui.jTextField17;
                    gui.jTFtmp.selectAll();
                }
            }

            public void focusLost(FocusEvent e) {
                controlador.mostrarEditable();
                gui.jTextField17.setForeground(Color.black);
            }
        });

        gui.jTextField17.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                String TxtGeocode;

                TxtGeocode = gui.jTextField17.getText();

                // The length is checked before the typed character is inserted, so the text can
                // grow to 15 characters; after that every key except Enter is refused. Letters and
                // other characters are allowed here, unlike in the numeric fields.
                if ((TxtGeocode.length() == 15) && (c != '\n')) {
                    gui.getToolkit().beep();
                    e.consume();
                } else {
                    gui.jTextField17.setForeground(Color.red);
                    if (c == '\n') {
                        // The geocode is stored without parsing, and updateTreeUI runs as well as
                        // cambioEditable.
                        RB.setGeoCode(TxtGeocode);
                        controlador.updateTreeUI();
                        controlador.cambioEditable();
                        gui.jTextField17.setForeground(Color.black);
                    }
                }
            }
        });
    }

    /**
     * obj must be a BaseStation with at least three antennas, or the cast or elementAt throws.
     * Every visible field is reloaded from the model, so uncommitted red edits are overwritten.
     */
    public void mostrar(Seleccionable obj) {

        Antenna antena;
        boolean withGroup;
        RB = (BaseStation) obj;
        antenas = RB.getAntennas();
        // Clears the highlight of the last focused field, whose text is about to be replaced.
        gui.jTFtmp.setForeground(Color.black);
        gui.jComboBox1.updateUI();
        gui.jComboBox2.updateUI();
        gui.jComboBox3.updateUI();
        gui.jComboBox4.updateUI();
        gui.jComboBox5.updateUI();

        gui.jTextField1.setText(RB.getHeight() + "");
        gui.jTextField2.setText(RB.getAzimuth() + "");
        gui.jTextField17.setText(RB.getGeoCode() + "");

        // muestra datos de antena0
        antena = ((Antenna) antenas.elementAt(0));

        gui.jTextField5.setText(antena.getTilt() + "");
        gui.jTextField4.setText(antena.getAzimuth() + "");
        gui.jTextField6.setText(antena.getPower() + "");
        // Combo box 3 shows antenna 0, combo box 2 antenna 1 and combo box 1 antenna 2, matching
        // jb3Action, jb2Action and jb1Action. Each sub-group value has to be a valid index in its
        // combo box.
        gui.jComboBox3.setSelectedIndex(antena.getSubGroup());

        // muestra datos de antena1
        antena = ((Antenna) antenas.elementAt(1));
        gui.jTextField9.setText(antena.getTilt() + "");
        gui.jTextField8.setText(antena.getAzimuth() + "");
        gui.jTextField10.setText(antena.getPower() + "");
        gui.jComboBox2.setSelectedIndex(antena.getSubGroup());

        // muestra datos de antena2
        antena = ((Antenna) antenas.elementAt(2));
        gui.jTextField13.setText(antena.getTilt() + "");
        gui.jTextField12.setText(antena.getAzimuth() + "");
        gui.jTextField14.setText(antena.getPower() + "");
        gui.jComboBox1.setSelectedIndex(antena.getSubGroup());

        gui.jComboBox4.setSelectedIndex(RB.getType());
        gui.jComboBox5.setSelectedIndex(RB.getGroup());
        // Group 0 means no group, so the three antenna sub-group combo boxes are turned off. Any
        // other group turns them on whatever the editable flag says.
        withGroup = (RB.getGroup() != 0);

        gui.jComboBox1.setEnabled(withGroup);
        gui.jComboBox2.setEnabled(withGroup);
        gui.jComboBox3.setEnabled(withGroup);

    }

    /**
     * jTextField4, jTextField8 and jTextField12 show antenna azimuths and are never made editable
     * here; they only get their background reset like the other fields.
     */
    public void editar(boolean value) {
        editable = value;
        gui.jComboBox1.setEnabled(value);
        gui.jComboBox2.setEnabled(value);
        gui.jComboBox3.setEnabled(value);
        gui.jComboBox4.setEnabled(value);
        gui.jComboBox5.setEnabled(value);

        gui.jTextField1.setEditable(value);
        gui.jTextField2.setEditable(value);
        gui.jTextField17.setEditable(value);
        gui.jTextField5.setEditable(value);
        gui.jTextField6.setEditable(value);
        gui.jTextField9.setEditable(value);
        gui.jTextField10.setEditable(value);

        gui.jTextField13.setEditable(value);
        gui.jTextField14.setEditable(value);

        // Background colours are copied from the panel whether editing is turned on or off, so
        // enabling editing does not give the fields a different background.
        gui.jTextField1.setBackground(gui.getBackground());
        gui.jTextField2.setBackground(gui.getBackground());
        gui.jTextField4.setBackground(gui.getBackground());
        gui.jTextField5.setBackground(gui.getBackground());
        gui.jTextField6.setBackground(gui.getBackground());
        gui.jTextField8.setBackground(gui.getBackground());
        gui.jTextField9.setBackground(gui.getBackground());
        gui.jTextField10.setBackground(gui.getBackground());
        gui.jTextField12.setBackground(gui.getBackground());
        gui.jTextField13.setBackground(gui.getBackground());
        gui.jTextField14.setBackground(gui.getBackground());
    }

    /**
     * Returns the parsed value, or -1 after reporting an error, so -1 serves as the failure
     * signal. For example, "42" gives 42, "0" gives 0, "" and "-3" give -1, and a number too large
     * for an int also gives -1.
     */
    public int parser(String s) {
        int n = -1;
        try {
            n = Integer.parseInt(s);
            // A negative number is routed into the same catch as malformed text, so both produce
            // one error message and -1.
            if (n < 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            n = -1;
            controlador.setError(
                    "El dato proporcionado debe tener formato nï¿½merico y ser positivo.");
        }
        return n;
    }
    
    /**
     * Same rules as parser for decimal text: "2.5" gives 2.5, while "-1.0" or "abc" report the
     * error and give -1.
     */
    public double parserDouble(String s) {
        double n = -1;
        try {
            n = Double.parseDouble(s);
            if (n < 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            n = -1;
            controlador.setError(
                    "El dato proporcionado debe tener formato nï¿½merico y ser positivo.");
        }
        return n;
    }
}
