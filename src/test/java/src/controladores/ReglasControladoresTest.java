/*
 * Tests for the controller rules, run against a fresh Ctrl_NetworkMaker built before each test and
 * torn down by closing windows after it, through the src.Apoyo helpers. The tests check three
 * things: how the signal legend splits a value range into coloured bands, how the progress window
 * ends, and which project folders count as valid. They read the user messages from the shared
 * mensajes list by position, so each test expects that list to start empty.
 */
package src.controladores;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static src.Apoyo.*;

import java.awt.Color;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The band split of the signal legend and the project layout check. */
public class ReglasControladoresTest {
    private Ctrl_NetworkMaker ctrl;

    @Before
    public void antes() {
        iniciar();
        edt(() -> ctrl = new Ctrl_NetworkMaker());
    }

    @After
    public void despues() {
        // Closing every window keeps frames from one test out of the title search that
        // barraDeProgreso runs over Window.getWindows().
        cerrarVentanas();
    }

    @Test
    public void bandasDeNiveles() {
        Ctrl_DataChange editor = (Ctrl_DataChange) campo(ctrl, "editor");
        edt(() -> {
            red(ctrl).genPuntosMed(2, 2);
            editor.mostrarNiveles(ctrl, -10, 90);
        });
        // The controller is read from the editor only after mostrarNiveles has run on the event
        // thread.
        Ctrl_SignalLevel[] s = {(Ctrl_SignalLevel) campo(editor, "ctrlSigL")};
        // The default of three bands over -10..90 steps by 33 (100 / 3 truncated), giving starts
        // -10, 23, 56.
        assertArrayEquals(new int[] {-10, 23, 56}, s[0].rangos());
        assertEquals(new Color(255, 255, 0, 80), s[0].niveles()[0]);
        assertEquals(new Color(255, 0, 0, 80), s[0].niveles()[2]);
        // Typing a band count into the field rebuilds the colours. With one band the first colour
        // turns magenta.
        enter(s[0].getGui().jTextField1, "1");
        assertEquals(new Color(255, 0, 255, 80), s[0].niveles()[0]);
        enter(s[0].getGui().jTextField1, "4");
        assertEquals(new Color(255, 150, 0, 80), s[0].niveles()[3]);
        // Four bands step by 100 / 4 = 25: -10, 15, 40, 65.
        assertArrayEquals(new int[] {-10, 15, 40, 65}, s[0].rangos());
        // A count of 0 is refused with a message, and the four bands set before it are kept.
        enter(s[0].getGui().jTextField1, "0");
        assertEquals("La cantidad de niveles debe estar entre 1 y 6.", mensajes.get(0));
        assertEquals(4, s[0].rangos().length);
    }

    /** The panel form of the progress window: it closes its own shown frame and reports the end once. */
    @Test
    public void barraDeProgreso() throws Exception {
        // One-element arrays let the anonymous classes below change these values.
        int[] avisos = {0};
        boolean[] hecho = {false};
        Ctrl_ProgressBar aviso = new Ctrl_ProgressBar(ctrl) {
            public void finishProces(boolean s) {
                avisos[0]++;
            }
        };
        // The task never advances and reports done only once hecho[0] is set, so the test decides
        // when the window ends.
        src.api.GenericTask tarea = new src.api.GenericTask() {
            public int getLength() { return 10; }
            public int getAdvance() { return 0; }
            public void setAdvance(int adelanto) { }
            public void calcLength() { }
            public String getAdvanceStr() { return ""; }
            public boolean isDone() { return hecho[0]; }
            public void run() { }
        };
        src.gui.GUI_ProgressBar barra = new src.gui.GUI_ProgressBar(tarea, aviso);
        edt(() -> barra.createAndShowGUI(tarea, aviso));
        javax.swing.JFrame f = null;
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w.isShowing() && w instanceof javax.swing.JFrame && "Preprocesando Red".equals(((javax.swing.JFrame) w).getTitle()))
                f = (javax.swing.JFrame) w;
        javax.swing.JFrame ventana = f;
        edt(() -> boton(ventana, "Start").doClick());
        // The pause lets the Start click take effect before the task turns done. The later pause
        // leaves time for a second finishProces call to show up, so the count of exactly 1 is
        // meaningful.
        Thread.sleep(100);
        hecho[0] = true;
        esperar(() -> !ventana.isShowing());
        Thread.sleep(200);
        assertEquals(1, avisos[0]);
    }

    @Test
    public void carpetaDeProyectoValida() throws Exception {
        Ctrl_Proyecto p = new Ctrl_Proyecto();
        p.asignarControlador(ctrl);
        // The folder holds only "mapa" at first. "redes" is rejected, and "obj" is rejected until
        // "inst" exists. The valid call adds no message, so the count stays 2.
        File dir = carpeta();
        new File(dir, "mapa").mkdir();
        edt(() -> assertFalse(p.validProyect(dir, "redes")));
        assertTrue(mensajes.get(0).startsWith("redes no es un directorio v"));
        edt(() -> assertFalse(p.validProyect(dir, "obj")));
        assertTrue(mensajes.get(1).contains("almacenar instancias."));
        new File(dir, "inst").mkdir();
        edt(() -> assertTrue(p.validProyect(dir, "obj")));
        assertEquals(2, mensajes.size());
    }
}
