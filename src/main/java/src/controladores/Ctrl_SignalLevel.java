/*
 * Splits the integer interval from min to max into 1 to 6 equal signal levels, gives each level a
 * translucent colour and a text label, and pushes the result to its GUI_SignalLevel panel and to
 * the Ctrl_NetworkMaker controller. The constructor builds the colour palette and the panel, then
 * wires the panel's level-count text field. asignarControlador must be called before crearRangos
 * runs, because crearRangos passes the levels on to that controller. Typing a count and pressing
 * Enter checks it, stores it in numNiveles and rebuilds the ranges; losing focus puts the stored
 * count back in the field.
 */
package src.controladores;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import src.gui.GUI_SignalLevel;
import src.logica.Seleccionable;

public class Ctrl_SignalLevel implements Ctrl_Editor {

    private GUI_SignalLevel gui;
    /**
     * Colour of each level, parallel to rangos and description; all three arrays are rebuilt on
     * every crearRangos call.
     */
    private Color[] niveles;
    private Color[] AlphaDefColor;
    private String[] description;
    /**
     * Lower bound of each level, starting at min and stepping by delta.
     */
    private int[] rangos;
    private int min, max, delta;
    /**
     * -1 means no count has been chosen yet, and crearRangos then uses 3.
     */
    private int numNiveles = -1;
    private Ctrl_NetworkMaker controlador;

    public Ctrl_SignalLevel(int min, int max) {
        this.min = min;
        this.max = max;
        // Palette of six colours, all with alpha 80 of 255, so painted levels stay translucent;
        // fillColor picks from it by level count.
        AlphaDefColor = new Color[6];
        AlphaDefColor[5] = new Color(255, 0, 255, 80);
        AlphaDefColor[4] = new Color(255, 0, 0, 80);
        AlphaDefColor[3] = new Color(255, 150, 0, 80);
        AlphaDefColor[2] = new Color(0, 0, 255, 80);
        AlphaDefColor[1] = new Color(0, 255, 0, 80);
        AlphaDefColor[0] = new Color(255, 255, 0, 80);
        gui = new GUI_SignalLevel(this);
        addListener();
    }

    public void asignarControlador(Ctrl_NetworkMaker ctrl) {
        controlador = ctrl;
    }

    public GUI_SignalLevel getGui() {
        return gui;
    }

    public void editar(boolean value) {
    }

    public void mostrar(Seleccionable sel) {
    }

    public void crearRangos() {
        if (numNiveles == -1) {
            numNiveles = 3;
        }
        // Integer division: with min 0, max 100 and 3 levels, delta is 33 and the remainder is
        // dropped, which is why the top level is labelled as open-ended.
        delta = (max - min) / numNiveles;
        niveles = new Color[numNiveles];
        rangos = new int[numNiveles];
        description = new String[numNiveles];
        int last = min;
        for (int j = 0; j < numNiveles; j++) {
            rangos[j] = last;
            last += delta;
            description[j] = rangos[j] + " - " + last;
        }
        // Steps last back to the start of the final level so its label covers everything above it;
        // for min 0, max 90 and 3 levels the labels become 0 - 30, 30 - 60 and Mayor a 60.
        last -= delta;
        description[numNiveles - 1] = "Mayor a " + last;
        fillColor();
        gui.setLevels(niveles, description);
        controlador.pintarNiveles(niveles, rangos);
    }

    /**
     * One level takes palette index 5. Two or three levels take indices 0, 2 and 4 so their
     * colours are spread apart. Four to six levels take indices 0 upward. The key listener's 1 to
     * 6 check keeps the index inside the six-entry palette.
     */
    private void fillColor() {
        if (numNiveles == 1) {
            niveles[0] = AlphaDefColor[5];
        } else if (numNiveles <= 3) {
            for (int i = 0; i < numNiveles; i++) {
                niveles[i] = AlphaDefColor[2 * i];
            }
        } else {
            for (int i = 0; i < numNiveles; i++) {
                niveles[i] = AlphaDefColor[i];
            }
        }
    }

    public int[] rangos() {
        return rangos;
    }

    public Color[] niveles() {
        return niveles;
    }

    /*
     *recepcion de eventos
     */
    public void addListener() {
        gui.jTextField1.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
                gui.jTextField1.setForeground(Color.red);
                gui.jTextField1.selectAll();
            }

            public void focusLost(FocusEvent e) {
                // Drops any unconfirmed edit and shows the stored count, padded with two spaces.
                gui.jTextField1.setText("  " + numNiveles);
                gui.jTextField1.setForeground(Color.black);
            }
        });
        gui.jTextField1.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                gui.jTextField1.setForeground(Color.red);
                char c = e.getKeyChar();
                // Enter commits the entry. Text that is not a number, or lies outside 1 to 6, is
                // reported through the controller and leaves numNiveles unchanged.
                if (c == '\n') {
                    int n = 0;
                    try {
                        n = Integer.parseInt(gui.jTextField1.getText().trim());
                        if (n < 1 || n > 6) {
                            throw new NumberFormatException();
                        }
                    } catch (NumberFormatException ex) {
                        controlador.setError("La cantidad de niveles debe estar entre 1 y 6.");
                        gui.jTextField1.setForeground(Color.black);
                        return;
                    }
                    numNiveles = n;
                    crearRangos();
                    gui.jTextField1.setForeground(Color.black);
                }
                // Every other character, Enter included, triggers a beep and is consumed, so only
                // digits and the deletion keys reach the field.
                if (!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE) {
                    gui.getToolkit().beep();
                    e.consume();
                }
                // keyTyped runs before the digit is inserted, so clearing a short entry to two
                // spaces makes the new digit replace the previous one instead of extending it.
                if (Character.isDigit(c) && gui.jTextField1.getText().length() < 4) {
                    gui.jTextField1.setText("  ");
                }
            }
        });
    }
}
