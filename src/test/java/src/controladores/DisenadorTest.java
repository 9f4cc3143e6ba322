/*
 * Exercises the network designer end to end. Each test builds a project on disk with proyecto and
 * then drives GUI_NetworkMaker with simulated clicks, tool drawing, editor fields and menu items.
 * It then checks the Red model at the root of the tree, the files written under the project folder
 * and pixels of the diagram image. Answers are added to respuestas before each action that needs
 * them, and results are read from the last entry of mensajes. The default locale is switched to
 * es-CO for every test and restored afterwards. Starts that end the JVM run in a child process.
 */
package src.controladores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static src.Apoyo.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import src.gui.GUI_Editor;
import src.gui.GUI_Net;
import src.gui.GUI_NetworkMaker;
import src.gui.GUI_OztNet;
import src.gui.GUI_Proyecto;
import src.gui.GUI_RadioBase;
import src.gui.GUI_SignalLevel;
import src.logica.BaseStation;
import src.logica.Red;

/** One test per job of the network designer (J1 to J17), through Ctrl_NetworkMaker and its window. */
public class DisenadorTest {
    /**
     * ARGB value expected at diagram pixel (5, 5) while the project's plano.png background is
     * drawn.
     */
    private static final int MAPA = 0xFF3060C0;
    /**
     * Parent folder of the current project. nueva sets it, and archivoRed and instancia build
     * their paths from it.
     */
    private File dir;
    /**
     * Controller of the designer under test. When it is null, g() finds the window by its class
     * instead.
     */
    private Ctrl_NetworkMaker ctrl;

    /**
     * Read when the test instance is created, which is before antes changes the default, so
     * despues can put the original locale back.
     */
    private final java.util.Locale idioma = java.util.Locale.getDefault();

    /** The designer runs in a Spanish locale, whose decimal separator is a comma. */
    @Before
    public void antes() {
        iniciar();
        java.util.Locale.setDefault(new java.util.Locale("es", "CO"));
    }

    @After
    public void despues() {
        cerrarVentanas();
        java.util.Locale.setDefault(idioma);
    }

    private void nueva() throws Exception {
        dir = carpeta();
        ctrl = proyecto(dir, "red1");
    }

    private File archivoRed() {
        return new File(dir, "red1/obj/red1.net");
    }

    private void abrir(String... args) {
        edt(() -> Ctrl_NetworkMaker.main(args));
    }

    private GUI_NetworkMaker g() {
        // Tests that open the designer through main, or that reset ctrl, have no controller
        // reference, so the window is found by its class.
        return ctrl == null ? ventana(GUI_NetworkMaker.class) : gui(ctrl);
    }

    private Red r() {
        // The tree model's root is the network itself.
        return (Red) g().arbol.getModel().getRoot();
    }

    /** A click on "La Red" in the tree. */
    private void seleccionarRed() {
        // Pressing 5 pixels inside the bounds of row 0 lands on the root row rather than on its
        // edge.
        java.awt.Rectangle fila = g().arbol.getRowBounds(0);
        raton(g().arbol, java.awt.event.MouseEvent.MOUSE_PRESSED, fila.x + 5, fila.y + 5);
    }

    private GUI_Net editorNet() {
        return primero(g().editor, GUI_Net.class);
    }

    private GUI_RadioBase editorRB() {
        return primero(g().editor, GUI_RadioBase.class);
    }

    /**
     * sistema is a combo index and grupos the group count typed into the field. jButton2 applies
     * and locks the frequency system.
     */
    private void bloquear(int sistema, String grupos) {
        seleccionarRed();
        GUI_Net net = editorNet();
        edt(() -> {
            net.jComboBox1.setSelectedIndex(sistema);
            net.jTextField16.setText(grupos);
            net.jButton2.doClick();
        });
    }

    private BaseStation estacion(int x, int y) {
        // Tool 1 with identical start and end points places one station. The new station is
        // assumed to be the last one in the network.
        dibujar(g(), 1, x, y, x, y);
        return r().obtenerRadioBase(r().numeroRadioBases() - 1);
    }

    private void portadoras(BaseStation bs) {
        // Group 1 goes to the station, and subgroups 1 to 3 go to antennas 0 to 2, so no two
        // antennas share a frequency.
        bs.setGroup(1);
        for (int i = 0; i < 3; i++)
            bs.getAntenna(i).setSubGroup(i + 1);
    }

    private void menu(String texto) {
        edt(() -> src.Apoyo.menu(g(), texto).doClick());
    }

    private void preprocesar() {
        menu("Preprocesar");
        // Preprocessing finishes asynchronously, so the wait ends only once the network is flagged
        // as preprocessed and the window is enabled again.
        esperar(() -> r().isPreProcesed() && g().isEnabled());
    }

    private String ultimo() {
        // Fails with an index error when no message has been recorded yet.
        return mensajes.get(mensajes.size() - 1);
    }

    private int pixel(int x, int y) {
        // Reads the rendered diagram directly, so the label must hold an ImageIcon backed by a
        // BufferedImage; with no image loaded this throws.
        return ((BufferedImage) ((ImageIcon) g().diagrama.getIcon()).getImage()).getRGB(x, y);
    }

    /** A network with a locked system and two stations with carriers, preprocessed. */
    private void preprocesada() throws Exception {
        nueva();
        bloquear(0, "3");
        portadoras(estacion(100, 100));
        portadoras(estacion(300, 200));
        preprocesar();
    }

    /** What the engine would leave in inst/: an instance and its signal matrix. */
    private void instancia(String nombre) throws Exception {
        // Two stations with three antennas each. Tilts are 4 to 6, azimuths 10, 130 and 250, and
        // blocking probabilities 0.01 and 0.02; j02 and j17 check these values after loading.
        StringBuilder x = new StringBuilder("<red nombre=\"red1\" sec=\"3\" cobertura=\"80\">");
        for (int b = 0; b < 2; b++) {
            x.append("<estacionBase trafico=\"3\" probBloqueo=\"0.0" + (b + 1) + "\">");
            for (int a = 0; a < 3; a++)
                x.append("<antena tilt=\"" + (4 + a) + "\" azimut=\"" + (a * 120 + 10) + "\" potencia=\"30\"/>");
            x.append("</estacionBase>");
        }
        File inst = new File(dir, "red1/inst");
        Files.writeString(new File(inst, nombre + ".ins").toPath(), x + "</red>");
        // One line per cell with a signal level, for example cell 2 at 50.
        Files.writeString(new File(inst, nombre + ".sig").toPath(), "1 20\n2 50\n3 90\n");
    }

    /** Runs a start that ends the JVM in a child process and returns the engine stand-in's log. */
    private String hijo(String modo) throws Exception {
        File carpeta = new File(OztNet.ozPath);
        carpeta.mkdirs();
        File log = new File(carpeta, "ozengine.log");
        // Deleting the old log first means the wait below only returns once the child has written
        // new content.
        log.delete();
        ProcessBuilder pb = jvmHija(modo, archivoRed().getPath()).inheritIO();
        // Putting the stubs folder first in the child's PATH makes any external command it starts
        // resolve there before the system's own.
        pb.environment().put("PATH", new File("stubs").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        assertEquals(0, pb.start().waitFor());
        esperar(() -> log.length() > 0);
        String texto = Files.readString(log.toPath());
        log.delete();
        return texto;
    }

    @Test
    public void j01_arrancaLaVentanaPrincipal() {
        abrir();
        GUI_NetworkMaker g = g();
        // A controller started with no arguments begins with an empty network whose root is shown
        // as "La Red".
        assertEquals("La Red", g.arbol.getModel().getRoot().toString());
        assertTrue(g.diagrama.getParent().getParent() instanceof JScrollPane);
        assertNull(g.diagrama.getIcon());
        JTabbedPane tabs = primero(editorNet(), JTabbedPane.class);
        assertEquals("Constantes Mapa L\u00edmites Antenas",
                tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2) + " " + tabs.getTitleAt(3));
        assertEquals(GUI_Editor.EDITORHEIGHT, g.editor.getHeight());
        assertEquals(6, g.tools.length);
        assertEquals(0, g.instancias.getModel().getSize());
        assertTrue(g.info.isShowing());
        cerrarVentanas();
        // Building the controller directly with a null path must also give an empty network.
        edt(() -> ctrl = new Ctrl_NetworkMaker((String) null));
        assertEquals("La Red", r().toString());
    }

    @Test
    public void j02_arrancaConUnaRedYUnaInstancia() throws Exception {
        preprocesada();
        instancia("red1Instance1");
        cerrarVentanas();
        // The controller reference belongs to the closed window, so it is cleared and g() looks up
        // the new one.
        ctrl = null;
        abrir(archivoRed().getPath());
        assertEquals(2, r().numeroRadioBases());
        assertEquals("red1Instance1", g().instancias.getModel().getElementAt(0));
        assertTrue(g().info.getText().startsWith("Fondo: plano.png\nFilas: 40\nColumnas: 75"));
        assertEquals(MAPA, pixel(5, 5));
        // Opening only the network file keeps tilt 0. Opening it together with an instance name
        // loads the instance's tilt 4 and adds a signal level editor.
        assertEquals(0, r().obtenerRadioBase(0).getAntenna(0).getTilt());
        cerrarVentanas();
        abrir(archivoRed().getPath(), "red1Instance1");
        assertEquals(4, r().obtenerRadioBase(0).getAntenna(0).getTilt());
        assertNotNull(primero(g().editor, GUI_SignalLevel.class));
    }

    @Test
    public void j03_nuevoProyectoEnElDirectorioEscrito() throws Exception {
        File anterior = carpeta();
        // The saved project path points somewhere else; the new project must go to the folder that
        // was written in, and the other folder must stay empty.
        OztNet.setRutaProy(anterior.getPath());
        dir = new File(carpeta(), "redes.v2");
        dir.mkdir();
        ctrl = proyecto(dir, "red1");
        assertEquals(0, anterior.list().length);
        for (String sub : new String[] {"mapa", "obj", "inst", "ozInt"})
            assertTrue(sub, new File(dir, "red1/" + sub).isDirectory());
        assertTrue(new File(dir, "red1/mapa/plano.png").isFile());
        assertTrue(archivoRed().isFile());
        assertEquals("plano.png", r().getImageFile());
        assertEquals(MAPA, pixel(5, 5));

        menu("Nueva red");
        GUI_Proyecto form = ventana(GUI_Proyecto.class);
        // Accepting the empty form gives an error. Cancelling hides it and re-enables the main
        // window.
        edt(() -> boton(form, "Aceptar").doClick());
        assertTrue(ultimo().startsWith("Los datos registrados tienen un error"));
        edt(() -> boton(form, "Cancelar").doClick());
        assertFalse(form.isShowing());
        assertTrue(g().isEnabled());
    }

    @Test
    public void j04_parametrosDeLaRed() throws Exception {
        nueva();
        seleccionarRed();
        GUI_Net n = editorNet();
        // The fields get values 1 to 11 in this order; the expected string lists the matching
        // getters in the same order.
        JTextField[] campos = {n.jTextField6, n.jTextField7, n.jTextField8, n.jTextField9, n.jTextField10,
            n.jTextField11, n.jTextField17, n.jTextField12, n.jTextField13, n.jTextField14, n.jTextField15};
        for (int i = 0; i < campos.length; i++)
            enter(campos[i], "" + (i + 1));
        // Under the es-CO locale a comma is the decimal separator, so "0,25" is stored as 0.25.
        enter(n.jTextField18, "0,25");
        Red red = r();
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 0.25", red.getEquivPoblacion() + " " + red.alturaRB() + " "
                + red.getMinSol() + " " + red.getMaxSol() + " " + red.getUmbSenal() + " " + red.getUmbInter() + " "
                + red.getUmbTraf() + " " + red.getMinPot() + " " + red.getMaxPot() + " " + red.getMinTilt() + " "
                + red.getMaxTilt() + " " + red.getIntTrafico());
        // Rejected entries keep the previous values: "a5" leaves the height at 2 and "-40" in
        // jTextField13 leaves the maximum power at 9.
        enter(n.jTextField7, "a5");
        assertTrue(ultimo().startsWith("El dato proporcionado debe tener formato"));
        enter(n.jTextField13, "-40");
        assertTrue(ultimo().startsWith("El dato proporcionado debe tener formato"));
        enter(n.jTextField18, "-1");
        assertEquals("El dato proporcionado debe tener formato decimal positivo.", ultimo());
        assertEquals(2, red.alturaRB());
        assertEquals(9, red.getMaxPot());
        assertEquals(0.25, red.getIntTrafico(), 0);
    }

    @Test
    public void j05_sistemaDeFrecuencias() throws Exception {
        nueva();
        bloquear(1, "5");
        Red red = r();
        assertTrue(red.isLock());
        assertEquals(1, red.getSistema());
        // Five groups were asked for, yet the list holds six entries. The station editor's combo
        // also has six items, with "Grupo-1" at index 1.
        assertEquals(6, red.GruposSenales().size());
        assertEquals("Grupo-5", red.getGrupo(5).toString());
        // Integer division: (885 - 512) = 373, / 5 = 74, / 3 = 24 channels per subgroup.
        assertEquals((885 - 512) / 5 / 3, red.getGrupo(1).getSubGrupo(3).canales());
        estacion(100, 100);
        dibujar(g(), 0, 100, 100, 100, 100);
        assertEquals(6, editorRB().jComboBox5.getItemCount());
        assertEquals("Grupo-1", editorRB().jComboBox5.getItemAt(1).toString());

        seleccionarRed();
        // jButton3 unlocks the system. Locking again with fewer than 3 groups fails and keeps the
        // earlier group count of 5.
        edt(() -> editorNet().jButton3.doClick());
        assertFalse(red.isLock());
        bloquear(0, "2");
        assertEquals("El n\u00famero de grupos debe ser m\u00EDnimo 3.", ultimo());
        assertFalse(red.isLock());
        assertEquals(5, red.getGrupos());
    }

    @Test
    public void j06_otraImagenDeFondo() throws Exception {
        nueva();
        seleccionarRed();
        // Setting the grid size (trama) to 3 and then to 20 checks that the map button stays
        // disabled until the frequency system is locked.
        enter(editorNet().jTextField4, "3");
        seleccionarRed();
        enter(editorNet().jTextField4, "20");
        seleccionarRed();
        assertFalse(editorNet().jButton1.isEnabled());
        bloquear(0, "3");
        assertTrue(editorNet().jButton1.isEnabled());
        // The first answer is the image file returned by the helper mapa; it is copied into the
        // project's mapa folder.
        respuestas.add(mapa(dir, "otro.png"));
        edt(() -> editorNet().jButton1.doClick());
        assertEquals("otro.png", r().getImageFile());
        assertTrue(new File(dir, "red1/mapa/otro.png").isFile());
        assertEquals("otro", editorNet().jTextField1.getText());
        src.api.Diagrama d = (src.api.Diagrama) campo(ctrl, "diagrama");
        // Once the new map is loaded the trama stays 20 and the zoom factor drops to 1, so a
        // station drawn at (400, 200) keeps those coordinates.
        assertEquals("20 1 750", d.obtenerTrama() + " " + d.obtenerZoomFactor() + " " + d.getIMG_X());
        BaseStation bs = estacion(400, 200);
        assertEquals("400 200", bs.getX() + " " + bs.getY());
    }

    @Test
    public void j07_trama() throws Exception {
        nueva();
        // Answer "1" is the traffic intensity asked for when the area is drawn with tool 3.
        respuestas.add("1");
        dibujar(g(), 3, 100, 100, 140, 160);
        seleccionarRed();
        enter(editorNet().jTextField4, "20");
        assertEquals(20, r().getTrama());
        int[] area = r().getAreaIntensidad(0).getCoord().clone();
        seleccionarRed();
        // Entering the same trama a second time must leave the area's coordinates exactly as they
        // were.
        enter(editorNet().jTextField4, "20");
        org.junit.Assert.assertArrayEquals(area, r().getAreaIntensidad(0).getCoord());
        assertTrue(g().info.getText().contains("Filas: 20\nColumnas: 37"));
        // A zero trama is rejected with a message and the previous value 20 is kept.
        enter(editorNet().jTextField4, "0");
        assertTrue(ultimo().startsWith("La trama intent\u00f3 tomar el valor cero"));
        assertEquals(20, r().getTrama());
    }

    @Test
    public void j08_herramientasDelDiagrama() throws Exception {
        nueva();
        seleccionarRed();
        enter(editorNet().jTextField4, "3");
        // With trama 3 the zoom factor is 4, so screen coordinates are divided by 4: (400, 200)
        // becomes (100, 50) and (800, 600) becomes (200, 150).
        assertEquals(4, ((src.api.Diagrama) campo(ctrl, "diagrama")).obtenerZoomFactor());
        BaseStation bs = estacion(400, 200);
        assertEquals(100, bs.getX());
        assertEquals(50, bs.getY());
        dibujar(g(), 2, 800, 600, 800, 600);
        assertEquals(200, r().obtenerPunto(0).getX());
        assertEquals(150, r().obtenerPunto(0).getY());

        // "abc" is not a number, so a second prompt follows; "2,5" is then read as 2.5 under the
        // es-CO locale.
        respuestas.add("abc");
        respuestas.add("2,5");
        dibujar(g(), 3, 1200, 400, 1240, 460);
        assertTrue(mensajes.get(1).startsWith("Debe digitar una intensidad de trafico"));
        assertEquals(1, r().numeroAreaIntensidad());
        assertEquals(2.5, r().getAreaIntensidad(0).getIntTrafico(), 0);

        int[] area = r().getAreaIntensidad(0).getCoord().clone();
        // Changing the scale must clear the preprocessed flag while leaving the traffic area's
        // coordinates as they were.
        r().setPreProcesed(true);
        respuestas.add("600");
        // The 1200-pixel line at zoom 4 is 300 units, reported as 300 metres. Answering 600 sets
        // the scale to 600 / 300 = 2.0.
        dibujar(g(), 4, 400, 400, 1600, 400);
        assertFalse(r().isPreProcesed());
        org.junit.Assert.assertArrayEquals(area, r().getAreaIntensidad(0).getCoord());
        assertTrue(mensajes.get(3).startsWith("La distancia actual es 300 metros."));
        assertEquals(2.0, r().getEscala(), 0);

        // Tool 5 measures a distance: 400 pixels / 4 = 100 units, times scale 2 = 200 metres.
        dibujar(g(), 5, 400, 600, 800, 600);
        assertEquals("La Distancia es 200 metros.", g().info.getText());
    }

    @Test
    public void j09_seleccionarYMover() throws Exception {
        nueva();
        BaseStation a = estacion(100, 100);
        BaseStation b = estacion(300, 200);
        seleccionarRed();
        // Dragging with tool 0 from station b's position moves it by (20, 30), opens its editor
        // and expands its tree node.
        dibujar(g(), 0, 300, 200, 320, 230);
        assertEquals(320, b.getX());
        assertEquals(230, b.getY());
        assertNotNull(editorRB());
        assertTrue(g().arbol.isExpanded(new TreePath(new Object[] {r(), b})));
        seleccionarRed();
        assertNotNull(editorNet());
        assertNull(editorRB());

        // Selecting a node in the tree must also mark the station as selected and open its editor.
        edt(() -> g().arbol.setSelectionPath(new TreePath(new Object[] {r(), a})));
        assertTrue(a.estaSeleccionado());
        assertNotNull(editorRB());
    }

    @Test
    public void j10_editorDeLaRadioBase() throws Exception {
        nueva();
        bloquear(0, "3");
        BaseStation bs = estacion(100, 100);
        dibujar(g(), 0, 100, 100, 100, 100);
        GUI_RadioBase rb = editorRB();
        enter(rb.jTextField1, "35");
        enter(rb.jTextField2, "300");
        enter(rb.jTextField17, "Cerro");
        // Tilt and power fields for the three antennas, filled with 1 to 6 in order. The checks
        // below expect tilt 2i+1 and power 2i+2 for antenna i.
        JTextField[] antenas = {rb.jTextField5, rb.jTextField6, rb.jTextField9, rb.jTextField10, rb.jTextField13, rb.jTextField14};
        for (int i = 0; i < antenas.length; i++)
            enter(antenas[i], "" + (i + 1));
        assertEquals(35, bs.getHeight());
        assertEquals("Cerro", bs.getGeoCode());
        for (int i = 0; i < 3; i++) {
            // An azimuth of 300 on antenna 0 puts the others 120 degrees apart, wrapping at 360:
            // 300, 60, 180.
            assertEquals((300 + 120 * i) % 360, bs.getAntenna(i).getAzimuth());
            assertEquals(2 * i + 1, bs.getAntenna(i).getTilt());
            assertEquals(2 * i + 2, bs.getAntenna(i).getPower());
        }
        enter(rb.jTextField1, "-3");
        assertTrue(ultimo().startsWith("El dato proporcionado debe tener formato"));
        assertEquals(35, bs.getHeight());

        assertEquals("Sectorial", rb.jComboBox4.getItemAt(0));
        edt(() -> rb.jComboBox5.setSelectedIndex(2));
        assertEquals(2, bs.getGroup());
        edt(() -> editorRB().jComboBox3.setSelectedIndex(1));
        assertEquals(1, bs.getAntenna(0).getSubGroup());
        // Antenna 1 is given the subgroup antenna 0 already uses, so the change is refused: it
        // keeps subgroup 0 and the combo goes back to index 0.
        edt(() -> editorRB().jComboBox2.setSelectedIndex(1));
        assertTrue(ultimo().startsWith("Esta Frecuencia ya fu"));
        assertEquals(0, bs.getAntenna(1).getSubGroup());
        assertEquals(0, editorRB().jComboBox2.getSelectedIndex());
    }

    @Test
    public void j11_eliminarRadioBase() throws Exception {
        nueva();
        estacion(100, 100);
        // Eliminar with nothing selected only shows a message. After a click with tool 0 selects
        // the station, a YES answer deletes it.
        menu("Eliminar");
        assertEquals("Debe seleccionar el elemento a borrar.", ultimo());
        assertEquals(1, r().numeroRadioBases());
        dibujar(g(), 0, 100, 100, 100, 100);
        respuestas.add(JOptionPane.YES_OPTION);
        menu("Eliminar");
        assertEquals(0, r().numeroRadioBases());
    }

    @Test
    public void j12_capas() throws Exception {
        abrir();
        // Toggling the background twice before any network is loaded must not fail.
        menu("Fondo");
        menu("Fondo");
        cerrarVentanas();
        nueva();
        estacion(100, 100);
        dibujar(g(), 2, 200, 150, 200, 150);
        respuestas.add("1");
        dibujar(g(), 3, 300, 100, 340, 160);
        // One sample point per layer, in the order of capas. The first two points are both in the
        // background region: the map pixel and a pixel in the grey area at x = 0.
        int[][] puntos = {{5, 5}, {0, 5}, {105, 100}, {201, 151}, {300, 100}};
        int[] antes = new int[puntos.length];
        for (int i = 0; i < puntos.length; i++)
            antes[i] = pixel(puntos[i][0], puntos[i][1]);
        assertEquals(MAPA, antes[0]);
        assertEquals(Color.gray.getRGB(), antes[1]);
        assertEquals(new Color(8, 31, 153).getRGB(), antes[2]);
        assertEquals(new Color(180, 0, 0).getRGB(), antes[3]);
        assertEquals(Color.black.getRGB(), antes[4]);
        String[] capas = {"Fondo", "Trama", "Radio bases", "Poblaci\u00f3n", "\u00c1reas de tr\u00e1fico"};
        // Layers are turned off from last to first, and each sample pixel must change once its own
        // layer is hidden. With everything off, pixel (5, 5) is white.
        for (int i = capas.length - 1; i >= 0; i--) {
            menu(capas[i]);
            assertTrue(capas[i], antes[i] != pixel(puntos[i][0], puntos[i][1]));
        }
        assertEquals(0xFFFFFFFF, pixel(5, 5));
    }

    @Test
    public void j13_guardarAbrirCerrar() throws Exception {
        nueva();
        ctrl = null;
        cerrarVentanas();
        abrir(archivoRed().getPath());
        assertEquals("red1", r().getName());

        estacion(100, 100);
        assertTrue(src.Apoyo.menu(g(), "Guardar").isEnabled());
        menu("Guardar");
        // Reading the file back with a fresh Red shows that the station was saved to disk.
        assertEquals(1, new Red().openNetwork(archivoRed().getPath()).numeroRadioBases());

        File q = carpeta();
        new File(q, "mapa").mkdir();
        new File(q, "inst").mkdir();
        new File(q, "obj").mkdir();
        File sinMapa = carpeta();
        new File(sinMapa, "obj").mkdir();
        // The first target is in a folder with no mapa directory and is refused. The second ends
        // in .txt, but the file is created as copia.net.
        respuestas.add(new File(sinMapa, "obj/copia.net"));
        respuestas.add(new File(q, "obj/copia.txt"));
        menu("Guardar como");
        assertTrue(ultimo().contains("no posee un directorio v"));
        assertTrue(new File(q, "obj/copia.net").isFile());
        assertFalse(new File(sinMapa, "obj/copia.net").exists());

        dibujar(g(), 1, 200, 200, 200, 200);
        // Answering NO to the save prompt drops the drawn station, so reopening the file shows its
        // one saved station.
        respuestas.add(JOptionPane.NO_OPTION);
        respuestas.add(archivoRed());
        menu("Abrir");
        assertTrue(ultimo().startsWith("Desea guardar los cambios de copia"));
        assertEquals(1, r().numeroRadioBases());

        File texto = new File(dir, "red1/obj/texto.net");
        // A file that is not a network gives the open error message.
        Files.writeString(texto.toPath(), "no es una red");
        respuestas.add(texto);
        menu("Abrir");
        assertTrue(ultimo().startsWith("No se pudo abrir la red"));

        respuestas.add(archivoRed());
        menu("Abrir");
        assertEquals(1, r().numeroRadioBases());
        dibujar(g(), 1, 200, 200, 200, 200);
        respuestas.add(archivoRed());
        // Refusing to overwrite an existing network leaves the unsaved change pending, so Guardar
        // stays enabled.
        respuestas.add(JOptionPane.NO_OPTION);
        menu("Guardar como");
        assertTrue(ultimo().startsWith("Ya existe una red"));
        assertTrue(src.Apoyo.menu(g(), "Guardar").isEnabled());
        // Cancelling Salir keeps the window open. Closing without saving empties the model, while
        // the file on disk still holds one station.
        respuestas.add(JOptionPane.CANCEL_OPTION);
        menu("Salir");
        assertTrue(g().isShowing());
        respuestas.add(JOptionPane.NO_OPTION);
        menu("Cerrar");
        assertEquals(0, r().numeroRadioBases());
        assertEquals(1, new Red().openNetwork(archivoRed().getPath()).numeroRadioBases());
    }

    @Test
    public void j14_preprocesar() throws Exception {
        nueva();
        bloquear(0, "3");
        BaseStation a = estacion(100, 100);
        BaseStation b = estacion(300, 200);
        portadoras(a);
        menu("Ajustar red");
        // Ajustar red is refused while station b has no carrier group.
        assertTrue(ultimo().startsWith("No ha asignado grupo de portadoras a la radiobase"));
        portadoras(b);
        seleccionarRed();
        // The traffic intensity 2,05 is entered with a comma. The generated input must not contain
        // any comma even under the es-CO locale.
        enter(editorNet().jTextField18, "2,05");
        preprocesar();
        edt(() -> { }); // a pending request would open its window here
        assertNull(ventana(GUI_OztNet.class));
        List<String> red = Files.readAllLines(new File(dir, "red1/ozInt/red1.txt").toPath());
        assertEquals("2", red.get(9));
        assertEquals("10 29 0 39", red.get(10));
        assertEquals("0 0 120 13", red.get(12));
        assertEquals("3000", red.get(18));
        assertTrue(red.get(red.size() - 2).startsWith("2 2 "));
        assertTrue(red.get(red.size() - 1).startsWith("05 05 "));
        assertTrue(red.stream().noneMatch(l -> l.contains(",")));
        List<String> gain = Files.readAllLines(new File(dir, "red1/ozInt/red1GainRel.txt").toPath());
        assertEquals("6 19 24", gain.get(0) + " " + gain.get(1) + " " + gain.get(2));
        assertTrue(gain.get(3).startsWith("264 "));
        assertEquals("-256 2736", gain.get(gain.size() - 1));
        assertNotNull(new Red().openNetwork(archivoRed().getPath()).celdas());
        // A second Preprocesar on an already preprocessed network is refused.
        menu("Preprocesar");
        assertTrue(ultimo().startsWith("La red ya fue Preprocesada"));

        seleccionarRed();
        // Editing a parameter allows preprocessing again. Moving the pattern file aside makes
        // input generation fail, and the finally block puts the file back even if an assertion
        // fails.
        enter(editorNet().jTextField6, "5");
        File patron = new File("patrones/archivoMod.txt"), aparte = new File("patrones/archivoMod.aparte");
        assertTrue(patron.renameTo(aparte));
        try {
            menu("Preprocesar");
            esperar(() -> ultimo().startsWith("Ocurrió un error generando la entrada de OztNet"));
            assertFalse(r().isPreProcesed());
        } finally {
            aparte.renameTo(patron);
        }
    }

    @Test
    public void j15_propagarSenal() throws Exception {
        nueva();
        bloquear(0, "3");
        portadoras(estacion(100, 100));
        menu("Guardar");
        String log = hijo("propagar");
        // The log of the command started in the child must show it was called with the expected
        // arguments.
        assertTrue(log, log.contains("ozengine Oztnet.oza"));
        assertTrue(log, log.contains("ozpart/src/Restricciones2"));
        assertTrue(new File(dir, "red1/ozInt/red1GainRel.txt").isFile());
    }

    @Test
    public void j16_ajustarRed() throws Exception {
        preprocesada();
        menu("Ajustar red");
        esperar(() -> ventana(GUI_OztNet.class) != null);
        JFrame f = ventana(GUI_OztNet.class);
        assertEquals("OztNet - Par\u00e1metros", f.getTitle());
        List<JTextField> campos = camposOztNet(f);
        List<JCheckBox> casillas = todos(f.getContentPane(), JCheckBox.class);
        // Unticking every objective whose label starts with "Porcentaje" leaves none selected.
        edt(() -> {
            for (JCheckBox c : casillas)
                if (c.getText().startsWith("Porcentaje"))
                    c.doClick();
            boton(f, "Iniciar").doClick();
        });
        assertEquals("Debe seleccionar almenos un objetivo.", ultimo());
        edt(() -> {
            for (JCheckBox c : casillas)
                if (c.getText().startsWith("Porcentaje"))
                    c.doClick();
            // Re-ticks the objectives and enters 10, 15, 20 and 25, which sum to 70 rather than
            // 100.
            for (int i = 0; i < 4; i++)
                campos.get(i).setText("" + (10 + 5 * i));
            boton(f, "Iniciar").doClick();
        });
        assertEquals("La suma de porcentajes debe ser 100.", ultimo());
        edt(() -> {
            // An empty first field is reported as missing before any other check.
            campos.get(0).setText("");
            boton(f, "Iniciar").doClick();
        });
        assertEquals("Debe digitar un valor para el campo Porcentaje Tr\u00e1fico", ultimo());
        String log = hijo("ajustar");
        assertTrue(log, log.contains("ozengine Oztnet.oza"));
    }

    @Test
    public void j17_instancias() throws Exception {
        preprocesada();
        instancia("red1Instance1");
        instancia("red1Instance2");
        // The second instance gets a different signal file with a maximum of 120, so its legend
        // differs from the first instance's.
        Files.writeString(new File(dir, "red1/inst/red1Instance2.sig").toPath(), "1 20\n3 120\n");
        cerrarVentanas();
        edt(() -> ctrl = new Ctrl_NetworkMaker(archivoRed().getPath()));
        edt(() -> g().instancias.setSelectedIndex(0));
        BaseStation bs = r().obtenerRadioBase(1);
        // Values from the first instance for station 1, antenna 1: tilt 4+1, azimuth 120+10, power
        // 30, probability 0.02, coverage 80, and signal 50 from the file's second line.
        assertEquals("5 130 30 0.02 80 50", bs.getAntenna(1).getTilt() + " " + bs.getAntenna(1).getAzimuth() + " "
                + bs.getAntenna(1).getPower() + " " + bs.getBlockProb() + " " + r().getCobertura() + " "
                + r().obtenerCelda(1).senal());
        GUI_SignalLevel niveles = primero(g().editor, GUI_SignalLevel.class);
        assertEquals("3", niveles.jTextField1.getText().trim());
        List<javax.swing.JLabel> etiquetas = todos(niveles, javax.swing.JLabel.class);
        assertTrue(etiquetas.stream().anyMatch(l -> l.isVisible() && l.getText().equals("Mayor a 60")));
        // Level counts outside 1 to 6 are refused and the field keeps its value; 6 levels change
        // the top label to "Mayor a 75".
        enter(niveles.jTextField1, "7");
        assertEquals("La cantidad de niveles debe estar entre 1 y 6.", ultimo());
        enter(niveles.jTextField1, "6");
        assertEquals("6", niveles.jTextField1.getText().trim());
        assertTrue(etiquetas.stream().anyMatch(l -> l.isVisible() && l.getText().equals("Mayor a 75")));
        edt(() -> g().instancias.setSelectedValue("red1Instance2", false));
        niveles = primero(g().editor, GUI_SignalLevel.class);
        assertTrue(todos(niveles, javax.swing.JLabel.class).stream().anyMatch(l -> l.isVisible() && l.getText().equals("Mayor a 80")));
        // Pixel (5, 395) shows a cell colour rather than the map. Saving under a new name and
        // toggling the population layer must leave it unchanged.
        int celda = pixel(5, 395);
        assertTrue(celda != MAPA);
        respuestas.add(new File(dir, "red1/obj/copia.net"));
        menu("Guardar como");
        menu("Poblaci\u00f3n");
        assertEquals(celda, pixel(5, 395));

        cerrarVentanas();
        edt(() -> ctrl = new Ctrl_NetworkMaker(archivoRed().getPath()));
        edt(() -> g().arbol.setSelectionPath(new TreePath(new Object[] {r(), r().obtenerRadioBase(0)})));
        // YES then NO: the instance warning is declined, so both stations remain.
        respuestas.add(JOptionPane.YES_OPTION);
        respuestas.add(JOptionPane.NO_OPTION);
        menu("Eliminar");
        assertTrue(ultimo().startsWith("Esta operaci\u00f3n invalida todas las instancias"));
        assertEquals(2, r().numeroRadioBases());
        // Accepting the warning while adding a station deletes the instance files and empties the
        // instance list.
        respuestas.add(JOptionPane.YES_OPTION);
        estacion(500, 300);
        assertTrue(ultimo().startsWith("Esta operaci\u00f3n invalida todas las instancias"));
        assertFalse(new File(dir, "red1/inst/red1Instance1.ins").exists());
        assertFalse(new File(dir, "red1/inst/red1Instance1.sig").exists());
        assertEquals(0, g().instancias.getModel().getSize());
        assertEquals(3, r().numeroRadioBases());
    }
}
