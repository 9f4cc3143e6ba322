/*
 * Builds the main window and forwards every menu, tool-bar, mouse, tree and list action to the
 * controller set through asignarControlador; the controller drives the view back through the
 * public setters (tree model, diagram icon, zoom factor, enabled tools, text). Diagram mouse
 * positions are divided by factor before they reach the controller, and centrar multiplies by it
 * again, so factor links screen pixels to diagram coordinates. The constructor shows the window
 * before any controller exists, so asignarControlador must run before the first user event,
 * because every listener dereferences controlador. crearArbol must also run before contraerArbol
 * or expandirArbol, which read red.
 */
package src.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import src.controladores.Ctrl_NetworkMaker;
import src.logica.Red;

/**
 * Ventana principal: arbol de la red, diagrama, editor, informacion, instancias y herramientas.
 * Todo lo que el usuario hace se entrega al Ctrl_NetworkMaker.
 */
public class GUI_NetworkMaker extends JFrame {
    /**
     * Null until asignarControlador; each listener below calls into it.
     */
    private Ctrl_NetworkMaker controlador;
    /**
     * Root of the tree model, stored by crearArbol so fila can turn a base station index into a
     * tree row.
     */
    private Red red;
    /**
     * Zoom factor between image pixels and diagram units. With factor 4, a press at pixel (43, 20)
     * reaches the controller as (10, 5), because integer division truncates.
     */
    private int factor = 1;
    /**
     * 0 seleccion, 1 radio base, 2 poblacion, 3 area de trafico, 4 escala, 5 distancia.
     */
    private int tool = 0;

    /**
     * Public so code outside the class can reach the widgets directly, as the test helper does
     * with arbol, diagrama and tools.
     */
    public JTree arbol = new JTree();
    public JLabel diagrama = new JLabel();
    public JScrollPane scrollDiagrama = new JScrollPane(diagrama);
    public JPanel editor = new JPanel(new BorderLayout());
    public JTextArea info = new JTextArea(5, 20);
    public JList instancias = new JList();
    /**
     * Button i stands for tool code i, so the array index is the value stored in tool.
     */
    public JToggleButton[] tools = new JToggleButton[6];
    /**
     * Kept so actuvaGuardarRed and activaGuardarComo can enable or disable these entries later.
     */
    public JMenuItem guardar, guardarComo;

    /**
     * editorHeight only sets the preferred height of the editor panel under the tree.
     */
    public GUI_NetworkMaker(int editorHeight) {
        super("OztNet");
        // Swing does nothing on the close box; the listener hands closing to
        // controlador.cerrar(true), the same call as the Salir entry.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                controlador.cerrar(true);
            }
        });

        JMenuBar menu = new JMenuBar();
        JMenu archivo = new JMenu("Archivo");
        archivo.add(item("Nueva red", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.newNetwork();
            }
        }));
        archivo.add(item("Abrir", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.open();
            }
        }));
        // JMenu.add returns the item it was given, so guardar points at the real menu entry.
        guardar = archivo.add(item("Guardar", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.save();
            }
        }));
        guardarComo = archivo.add(item("Guardar como", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.lanzaFileChooserSave();
            }
        }));
        // Cerrar passes false and Salir passes true, the same flag the close box sends.
        archivo.add(item("Cerrar", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.cerrar(false);
            }
        }));
        archivo.add(item("Salir", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.cerrar(true);
            }
        }));
        menu.add(archivo);

        JMenu redMenu = new JMenu("Red");
        redMenu.add(item("Preprocesar", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.preprocesar();
            }
        }));
        redMenu.add(item("Propagar se\u00f1al", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.propagarSenal();
            }
        }));
        redMenu.add(item("Ajustar red", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.ajustarRed();
            }
        }));
        redMenu.add(item("Eliminar", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                controlador.delete();
            }
        }));
        menu.add(redMenu);

        // El orden de las capas es el indice que Diagrama.pinta espera.
        JMenu ver = new JMenu("Ver");
        String[] capas = {"Fondo", "Trama", "Radio bases", "Poblaci\u00f3n", "\u00c1reas de tr\u00e1fico"};
        for (int i = 0; i < capas.length; i++) {
            // Each check box keeps its own copy of the loop index, so "Población" always reports
            // layer 3; all items start checked.
            final int indice = i;
            final JCheckBoxMenuItem capa = new JCheckBoxMenuItem(capas[i], true);
            capa.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    controlador.mostrar(indice, capa.isSelected());
                }
            });
            ver.add(capa);
        }
        menu.add(ver);
        setJMenuBar(menu);

        JToolBar barra = new JToolBar();
        ButtonGroup grupo = new ButtonGroup();
        // Labels in tool-code order; nombres and tools both have six entries.
        String[] nombres = {"Selecci\u00f3n", "Radio base", "Poblaci\u00f3n", "\u00c1rea de tr\u00e1fico", "Escala", "Distancia"};
        for (int i = 0; i < tools.length; i++) {
            final int indice = i;
            tools[i] = new JToggleButton(nombres[i]);
            tools[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Clicking a tool only records its code; it takes effect when the next diagram
                    // mouse event passes it to the controller.
                    tool = indice;
                }
            });
            grupo.add(tools[i]);
            barra.add(tools[i]);
        }
        getContentPane().add(barra, BorderLayout.NORTH);

        // Anchoring the icon at the label's top-left corner keeps mouse coordinates equal to image
        // pixels, with no centring offset.
        diagrama.setHorizontalAlignment(SwingConstants.LEFT);
        diagrama.setVerticalAlignment(SwingConstants.TOP);
        // One adapter serves both registrations below; mouseDragged arrives only through the
        // motion listener.
        MouseAdapter raton = new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                controlador.click(evt.getX() / factor, evt.getY() / factor, tool);
            }

            public void mouseDragged(MouseEvent evt) {
                controlador.drag(evt.getX() / factor, evt.getY() / factor, tool);
            }

            public void mouseReleased(MouseEvent evt) {
                controlador.released(evt.getX() / factor, evt.getY() / factor, tool);
            }
        };
        diagrama.addMouseListener(raton);
        diagrama.addMouseMotionListener(raton);
        getContentPane().add(scrollDiagrama, BorderLayout.CENTER);

        // Un clic entrega siempre su nodo, aunque ya estuviera seleccionado; el teclado lo entrega
        // al cambiar la seleccion.
        arbol.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                Object sel = arbol.getLastSelectedPathComponent();
                // Skipping selection changes caused by a mouse event keeps a click from sending
                // its node twice, since the mouse listener below already sent it.
                if (sel != null && !(EventQueue.getCurrentEvent() instanceof MouseEvent))
                    controlador.tomarSeleccion(sel);
            }
        });
        arbol.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                // getPathForLocation returns null for empty space below the last row, so such
                // clicks send nothing.
                TreePath path = arbol.getPathForLocation(evt.getX(), evt.getY());
                if (path != null)
                    controlador.tomarSeleccion(path.getLastPathComponent());
            }
        });
        // Only the preferred size is set: 190 wide and the caller's height; the left panel's
        // height is left to BorderLayout.
        editor.setPreferredSize(new Dimension(190, editorHeight));
        JPanel izquierda = new JPanel(new BorderLayout());
        izquierda.add(new JScrollPane(arbol), BorderLayout.CENTER);
        izquierda.add(editor, BorderLayout.SOUTH);
        getContentPane().add(izquierda, BorderLayout.WEST);

        info.setEditable(false);
        instancias.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                Object sel = instancias.getSelectedValue();
                // getValueIsAdjusting filters the intermediate events of a drag-selection, so an
                // instance is loaded once; sel is null after the list is cleared. The list must
                // hold Strings for the cast.
                if (!evt.getValueIsAdjusting() && sel != null)
                    controlador.cargarInstancia((String) sel);
            }
        });
        JPanel abajo = new JPanel(new BorderLayout());
        abajo.add(new JScrollPane(info), BorderLayout.CENTER);
        JScrollPane listaInstancias = new JScrollPane(instancias);
        // Width 250; the zero height is ignored because BorderLayout stretches the east component
        // vertically.
        listaInstancias.setPreferredSize(new Dimension(250, 0));
        abajo.add(listaInstancias, BorderLayout.EAST);
        getContentPane().add(abajo, BorderLayout.SOUTH);

        setSize(1000, 720);
        // Shown only after every component is added, so the first paint includes the full layout.
        setVisible(true);
    }

    private JMenuItem item(String texto, ActionListener accion) {
        JMenuItem item = new JMenuItem(texto);
        item.addActionListener(accion);
        return item;
    }

    public void asignarControlador(Ctrl_NetworkMaker ctrl) {
        controlador = ctrl;
    }

    /**
     * The Red itself becomes the root node, so it must be a TreeNode for DefaultTreeModel.
     */
    public void crearArbol(Red red) {
        this.red = red;
        arbol.setModel(new DefaultTreeModel(red));
    }

    /**
     * Both the field and the button are set because setSelected on a toggle button fires no action
     * event, so the listener that writes tool would not run.
     */
    public void setSelectCursor() {
        tool = 0;
        tools[0].setSelected(true);
    }

    public void asignarDiagrama(ImageIcon icono) {
        diagrama.setIcon(icono);
    }

    /**
     * Devuelve si la lista quedo con alguna instancia.
     */
    public boolean mostrarInstancias(Vector lista) {
        // A null list is shown as empty, so the method then returns false.
        instancias.setListData(lista == null ? new Vector() : lista);
        return instancias.getModel().getSize() > 0;
    }

    public void actuvaGuardarRed(boolean valor) {
        guardar.setEnabled(valor);
    }

    public void activaGuardarComo(boolean valor) {
        guardarComo.setEnabled(valor);
    }

    /**
     * removeAll first leaves exactly one panel in the editor; revalidate lays out the new content.
     */
    public void asignarEditor(JPanel panel) {
        editor.removeAll();
        editor.add(panel, BorderLayout.CENTER);
        editor.revalidate();
    }

    public void asignarFactor(int factor) {
        this.factor = factor;
    }

    /**
     * The preferred size drives the scroll pane's scroll bars, so it should match the scaled
     * diagram.
     */
    public void setDimension(int ancho, int alto) {
        diagrama.setPreferredSize(new Dimension(ancho, alto));
        diagrama.revalidate();
    }

    /**
     * Herramientas de dibujo: radio base, poblacion, area de trafico y escala.
     */
    public void activaTool(boolean valor) {
        // Indices 1 to 4 only; selection (0) stays enabled and distance (5) is handled by
        // activaDistancia.
        for (int i = 1; i < 5; i++)
            tools[i].setEnabled(valor);
    }

    public void activaDistancia(boolean valor) {
        tools[5].setEnabled(valor);
    }

    public void escribir(String texto, boolean append) {
        // Appending joins old and new text with a newline; otherwise the text is replaced.
        info.setText(append ? info.getText() + "\n" + texto : texto);
    }

    public void setNetName(String nombre) {
        setTitle("OztNet - " + nombre);
    }

    public void updateGUI() {
        diagrama.repaint();
    }

    public void updateTreeUI() {
        // updateUI reinstalls the tree's UI delegate, which redraws its rows from the current
        // model.
        arbol.updateUI();
    }

    /**
     * El indice del arbol es la posicion de la radio base mas uno; 0 es la red.
     */
    public void contraerArbol(int indice) {
        // fila gives -1 for index 0 or for an index past the last base station, so the network
        // root itself is never collapsed or expanded here.
        arbol.collapseRow(fila(indice));
    }

    public void expandirArbol(int indice) {
        arbol.expandRow(fila(indice));
    }

    private int fila(int indice) {
        if (indice < 1 || indice > red.getChildCount())
            return -1;
        // For index 2 the path is {red, second child}; getRowForPath returns -1 when that node is
        // not currently viewable.
        return arbol.getRowForPath(new TreePath(new Object[] {red, red.getChildAt(indice - 1)}));
    }

    /**
     * Scrolls so the diagram point is centred: with factor 2, point (100, 50) and a 400x300 view,
     * the rectangle starts at (0, -50). scrollRectToVisible only scrolls as far as the view
     * allows, so points near an edge stay off-centre.
     */
    public void centrar(int x, int y) {
        Rectangle vista = scrollDiagrama.getViewport().getViewRect();
        diagrama.scrollRectToVisible(new Rectangle(x * factor - vista.width / 2,
                y * factor - vista.height / 2, vista.width, vista.height));
    }
}
