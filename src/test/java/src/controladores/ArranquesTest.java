/*
 * Drives the program's other entry points through their own main methods: the data file parser's
 * console output, the parameter form opened alone and opened with preset values, the project form,
 * and a child JVM run. Each test starts with iniciar and closes any windows afterwards. Console
 * results are read through salida, which redirects System.out only while one action runs.
 */
package src.controladores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static src.Apoyo.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import src.accesoDisco.FileDataParser;
import src.api.Preproceso;
import src.gui.GUI_OztNet;
import src.gui.GUI_Proyecto;

/** The other starts and public parts (J18 to J22), through their own mains. */
public class ArranquesTest {

    @Before
    public void antes() {
        iniciar();
    }

    @After
    public void despues() {
        cerrarVentanas();
    }

    /**
     * Swaps System.out for an in-memory stream, runs the action and returns what it printed with
     * the surrounding whitespace and final newline trimmed. The finally block puts the previous
     * stream back even when the action throws, so later tests still print to the console.
     */
    private String salida(Runnable accion) {
        PrintStream antes = System.out;
        ByteArrayOutputStream texto = new ByteArrayOutputStream();
        System.setOut(new PrintStream(texto, true));
        try {
            accion.run();
        } finally {
            System.setOut(antes);
        }
        return texto.toString().trim();
    }

    @Test
    public void j18_fileDataParserMain() throws Exception {
        // A three-row by four-column matrix of integers; the parser's main is expected to print "3
        // 4" for it.
        File f = new File(carpeta(), "m.txt");
        Files.writeString(f.toPath(), "1 2 3 4\n5 6 7 8\n9 10 11 12\n");
        assertEquals("3 4", salida(() -> FileDataParser.main(new String[] {f.getPath()})));
        assertEquals("Debe proporcionar el archivo que se va a leer.", salida(() -> FileDataParser.main(new String[0])));
        // Appending "x" to the path names a file that does not exist, which gives the not-found
        // message.
        assertEquals("No se puede encontrar el archivo.", salida(() -> FileDataParser.main(new String[] {f.getPath() + "x"})));
    }

    @Test
    public void j19_formularioDeParametrosSolo() {
        // Called outside edt, so the test has to wait until the window appears before it looks the
        // window up.
        GUI_OztNet.main(new String[0]);
        esperar(() -> ventana(GUI_OztNet.class) != null);
        GUI_OztNet f = ventana(GUI_OztNet.class);
        assertEquals("OztNet - Par\u00e1metros", f.getTitle());
        assertTrue(camposOztNet(f).get(0).isEnabled());
        assertFalse(boton(f, "Iniciar").isEnabled());
    }

    @Test
    public void j20_vistaDeParametrosElegidos() {
        // Each row is a {flag, value} pair: the value goes into the matching text field and a flag
        // of 1 ticks the matching checkbox.
        int[][] datos = {{1, 40}, {0, 0}, {1, 25}, {1, 35}, {1, 90}};
        GUI_OztNet[] f = new GUI_OztNet[1];
        edt(() -> f[0] = new GUI_OztNet(datos));
        List<JTextField> campos = camposOztNet(f[0]);
        List<JCheckBox> casillas = todos(f[0].getContentPane(), JCheckBox.class);
        // Sorts the checkboxes by their vertical position so that index i lines up with the i-th
        // text field and the i-th row of datos.
        casillas.sort(java.util.Comparator.comparingInt(java.awt.Component::getY));
        for (int i = 0; i < 5; i++) {
            assertEquals("" + datos[i][1], campos.get(i).getText());
            assertEquals(datos[i][0] == 1, casillas.get(i).isSelected());
            assertFalse(campos.get(i).isEnabled());
            assertFalse(casillas.get(i).isEnabled());
        }
        // With preset values every control is read-only, and clicking Iniciar still leaves the
        // button disabled.
        edt(() -> boton(f[0], "Iniciar").doClick());
        assertFalse(boton(f[0], "Iniciar").isEnabled());
    }

    @Test
    public void j21_formularioDeProyectoSolo() {
        // This main runs on the event thread, so the form already exists when ventana looks it up
        // and no wait is needed.
        edt(() -> GUI_Proyecto.main(new String[0]));
        GUI_Proyecto f = ventana(GUI_Proyecto.class);
        assertEquals("Nuevo Proyecto", f.getTitle());
        assertEquals(new java.awt.Dimension(390, 310), f.getSize());
        assertEquals(3, todos(f.getContentPane(), JTextField.class).size());
    }

    @Test
    public void j22_mainsDePrueba() throws Exception {
        // stderr is merged into stdout so a single read returns everything the child printed, and
        // the child must exit with status 0.
        Process p = jvmHija("oztnet").redirectErrorStream(true).start();
        String texto = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor());
        assertTrue(texto, texto.contains("Hola\ndialogos [Aca]"));
        // This main is expected to print nothing at all.
        assertEquals("", salida(() -> Preproceso.main(new String[0])));
    }
}
