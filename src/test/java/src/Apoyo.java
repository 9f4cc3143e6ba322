/*
 * Support for the GUI tests. iniciar starts one daemon thread that, every 40 ms on the event
 * thread, answers each showing option pane or file chooser from the respuestas queue and records
 * option-pane texts in mensajes, so a test must queue its answers before the action that opens the
 * dialog. edt and esperar keep the test thread in step with the Swing event thread, and the finder
 * methods walk container trees. main runs, in a child JVM built by jvmHija, the flows that end by
 * calling System.exit.
 */
package src;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import src.controladores.Ctrl_NetworkMaker;
import src.controladores.OztNet;
import src.gui.GUI_NetworkMaker;
import src.gui.GUI_Proyecto;
import src.logica.Red;

/**
 * Test helper: answers the program's modal dialogs, runs actions on the event thread, finds
 * components, and builds a project the way a user does (J3).
 */
public class Apoyo {
    /** Answers for confirm (Integer), input (String) and file (File, or null to cancel) dialogs, in order. */
    public static final ConcurrentLinkedQueue<Object> respuestas = new ConcurrentLinkedQueue<>();
    /** Text of every option-pane dialog shown. */
    public static final List<String> mensajes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Created at most once per JVM; later iniciar calls only clear the queue and the message log.
     */
    private static Thread vigia;

    public static synchronized void iniciar() {
        respuestas.clear();
        mensajes.clear();
        if (vigia == null) {
            vigia = new Thread(() -> {
                while (true) {
                    try {
                        // Answering inside invokeAndWait reads and changes dialogs on the event
                        // thread. Any exception is printed and the loop keeps polling.
                        Thread.sleep(40);
                        SwingUtilities.invokeAndWait(Apoyo::responder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            vigia.setDaemon(true);
            vigia.start();
        }
    }

    private static void responder() {
        for (Window w : Window.getWindows()) {
            // Only showing JDialogs are searched, since Swing's modal dialogs are JDialogs.
            if (!(w instanceof JDialog) || !w.isShowing())
                continue;
            JOptionPane op = primero((JDialog) w, JOptionPane.class);
            JFileChooser fc = primero((JDialog) w, JFileChooser.class);
            // UNINITIALIZED_VALUE marks a pane not yet answered, so a pane that is still closing
            // is not answered or logged again on the next poll.
            if (op != null && op.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                mensajes.add(String.valueOf(op.getMessage()));
                // Plain messages with DEFAULT_OPTION and no input take nothing from the queue and
                // are just closed. A YES_NO confirm takes one answer; Integer 0 becomes YES.
                boolean pregunta = op.getWantsInput() || op.getOptionType() != JOptionPane.DEFAULT_OPTION;
                Object r = pregunta ? respuestas.poll() : null;
                // A String answers an input dialog by setting its value and pressing OK; anything
                // other than a String or Integer, including an empty queue, closes the pane with
                // CLOSED_OPTION.
                if (r instanceof String) {
                    op.setInputValue(r);
                    op.setValue(JOptionPane.OK_OPTION);
                } else
                    op.setValue(r instanceof Integer ? r : JOptionPane.CLOSED_OPTION);
            } else if (fc != null) {
                Object r = respuestas.poll();
                // A File approves that selection; null or any other answer cancels the chooser.
                if (r instanceof File) {
                    fc.setSelectedFile((File) r);
                    fc.approveSelection();
                } else
                    fc.cancelSelection();
            }
        }
    }

    public static void edt(Runnable accion) {
        try {
            // Must not be called on the event thread, where invokeAndWait throws an Error.
            // Unwrapping InvocationTargetException lets an assertion failing inside the action
            // surface as the cause.
            SwingUtilities.invokeAndWait(accion);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Polls every 50 ms and fails after 30 seconds. The closing empty edt call waits until every
     * event queued before that point has been handled.
     */
    public static void esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 30000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin)
                throw new AssertionError("time out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        edt(() -> {});
    }

    /** Closes every window so that each test starts with none. */
    public static void cerrarVentanas() {
        // Disposed windows are no longer showing, so ventana will not find them again.
        edt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    public static Object campo(Object objeto, String nombre) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses; a
            // missing field becomes a RuntimeException.
            Field f = objeto.getClass().getDeclaredField(nombre);
            f.setAccessible(true);
            return f.get(objeto);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static GUI_NetworkMaker gui(Ctrl_NetworkMaker ctrl) {
        return (GUI_NetworkMaker) campo(ctrl, "gui");
    }

    public static Red red(Ctrl_NetworkMaker ctrl) {
        // The network is read back as the root that crearArbol placed in the tree model.
        return (Red) gui(ctrl).arbol.getModel().getRoot();
    }

    /**
     * Depth-first: each component is listed before its descendants, which sets the order primero
     * and the form field lists rely on.
     */
    public static <T> List<T> todos(Container c, Class<T> tipo) {
        List<T> lista = new ArrayList<>();
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h))
                lista.add(tipo.cast(h));
            if (h instanceof Container)
                lista.addAll(todos((Container) h, tipo));
        }
        return lista;
    }

    public static <T> T primero(Container c, Class<T> tipo) {
        List<T> lista = todos(c, tipo);
        return lista.isEmpty() ? null : lista.get(0);
    }

    /**
     * First showing window of the type, or null when none is showing.
     */
    public static <T extends Window> T ventana(Class<T> tipo) {
        for (Window w : Window.getWindows())
            if (tipo.isInstance(w) && w.isShowing())
                return tipo.cast(w);
        return null;
    }

    public static AbstractButton boton(Container c, String texto) {
        for (AbstractButton b : todos(c, AbstractButton.class))
            if (texto.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + texto);
    }

    /**
     * Searches only the direct items of each top-level menu; items inside submenus are not
     * reached.
     */
    public static JMenuItem menu(JFrame f, String texto) {
        for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) {
            JMenu m = f.getJMenuBar().getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++)
                if (texto.equals(m.getItem(j).getText()))
                    return m.getItem(j);
        }
        throw new AssertionError("no menu " + texto);
    }

    /** Shows the field's tab, types the text and Enter, the way the editors commit a value. */
    public static void enter(JTextField campo, String texto) {
        edt(() -> {
            // Selects the tab holding each enclosing component, so nested tabbed panes all switch
            // to the field.
            for (Component c = campo; c.getParent() != null; c = c.getParent())
                if (c.getParent() instanceof JTabbedPane)
                    ((JTabbedPane) c.getParent()).setSelectedComponent(c);
            campo.setText(texto);
            campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
        });
    }

    public static void raton(Component c, int id, int x, int y) {
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    /** Press, drag and release on the diagram with the tool chosen on the tool bar. */
    public static void dibujar(GUI_NetworkMaker g, int tool, int x1, int y1, int x2, int y2) {
        // doClick fires the tool button's listener first, so the press, drag and release carry
        // that tool's code.
        edt(() -> g.tools[tool].doClick());
        raton(g.diagrama, MouseEvent.MOUSE_PRESSED, x1, y1);
        raton(g.diagrama, MouseEvent.MOUSE_DRAGGED, x2, y2);
        raton(g.diagrama, MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    public static File mapa(File dir, String nombre) throws Exception {
        // A 600x400 single-colour PNG, used as the background map.
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 600; x++)
            for (int y = 0; y < 400; y++)
                img.setRGB(x, y, 0x3060C0);
        File f = new File(dir, nombre);
        ImageIO.write(img, "png", f);
        return f;
    }

    public static File carpeta() throws Exception {
        // Each call makes a new temporary folder; it is not deleted afterwards.
        return Files.createTempDirectory("oztnet").toFile();
    }

    /** J3 through the menu and the project form: returns the controller with the new network saved. */
    public static Ctrl_NetworkMaker proyecto(File dir, String nombre) throws Exception {
        File map = mapa(dir, "plano.png");
        // A one-element array lets the lambda run on the event thread hand the controller back.
        Ctrl_NetworkMaker[] ctrl = new Ctrl_NetworkMaker[1];
        edt(() -> ctrl[0] = new Ctrl_NetworkMaker());
        edt(() -> menu(gui(ctrl[0]), "Nueva red").doClick());
        GUI_Proyecto form = ventana(GUI_Proyecto.class);
        // Fields are taken in traversal order: folder, map path, then network name.
        List<JTextField> campos = todos(form, JTextField.class);
        edt(() -> {
            campos.get(0).setText(dir.getPath());
            campos.get(1).setText(map.getPath());
            campos.get(2).setText(nombre);
        });
        // Queued before Aceptar so the answer is waiting for the next file dialog the watcher
        // finds.
        respuestas.add(new File(dir, nombre + "/obj/" + nombre));
        edt(() -> boton(form, "Aceptar").doClick());
        return ctrl[0];
    }

    /** The parameter form's fields, top to bottom: four percentages, then the search time. */
    public static List<JTextField> camposOztNet(JFrame f) {
        List<JTextField> campos = todos(f.getContentPane(), JTextField.class);
        // Sorted by vertical position instead of container order; List.sort is stable, so fields
        // on the same row keep traversal order.
        campos.sort(java.util.Comparator.comparingInt(Component::getY));
        return campos;
    }

    /** A child JVM on the tests' class path that runs this class's main with these arguments. */
    public static ProcessBuilder jvmHija(String... args) {
        // Uses the class path Maven Surefire records for the tests when that property is set, and
        // otherwise the running JVM's own.
        List<String> orden = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "src.Apoyo"));
        orden.addAll(List.of(args));
        return new ProcessBuilder(orden);
    }

    /** Child runs for the starts that end the JVM. */
    public static void main(String[] args) throws Exception {
        // args[0] picks the flow and args[1] is the network passed to Ctrl_NetworkMaker, read in
        // every flow that gets past OztNet.main. The shutdown hook prints the dialog texts to
        // standard output, where the parent process can read them.
        iniciar();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("dialogos " + mensajes)));
        if (args[0].equals("oztnet"))
            OztNet.main(new String[0]);
        Ctrl_NetworkMaker[] ctrl = new Ctrl_NetworkMaker[1];
        edt(() -> ctrl[0] = new Ctrl_NetworkMaker(args[1]));
        if (args[0].equals("propagar"))
            edt(() -> ctrl[0].propagarSenal());
        else {
            // Any mode other than "propagar" opens the parameter form, sets each percentage to 25
            // and the search time to 10, and starts the run.
            edt(() -> ctrl[0].ajustarRed());
            esperar(() -> ventana(src.gui.GUI_OztNet.class) != null);
            JFrame f = ventana(src.gui.GUI_OztNet.class);
            List<JTextField> campos = camposOztNet(f);
            edt(() -> {
                for (int i = 0; i < 4; i++)
                    campos.get(i).setText("25");
                campos.get(4).setText("10");
                boton(f, "Iniciar").doClick();
            });
        }
        // If the program has not ended the JVM within a minute, exit status 3 lets the parent tell
        // that case apart.
        Thread.sleep(60000);
        System.exit(3);
    }
}
