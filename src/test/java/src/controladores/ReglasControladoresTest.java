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
        cerrarVentanas();
    }

    @Test
    public void bandasDeNiveles() {
        Ctrl_DataChange editor = (Ctrl_DataChange) campo(ctrl, "editor");
        edt(() -> {
            red(ctrl).genPuntosMed(2, 2);
            editor.mostrarNiveles(ctrl, -10, 90);
        });
        Ctrl_SignalLevel[] s = {(Ctrl_SignalLevel) campo(editor, "ctrlSigL")};
        assertArrayEquals(new int[] {-10, 23, 56}, s[0].rangos());
        assertEquals(new Color(255, 255, 0, 80), s[0].niveles()[0]);
        assertEquals(new Color(255, 0, 0, 80), s[0].niveles()[2]);
        enter(s[0].getGui().jTextField1, "1");
        assertEquals(new Color(255, 0, 255, 80), s[0].niveles()[0]);
        enter(s[0].getGui().jTextField1, "4");
        assertEquals(new Color(255, 150, 0, 80), s[0].niveles()[3]);
        assertArrayEquals(new int[] {-10, 15, 40, 65}, s[0].rangos());
        enter(s[0].getGui().jTextField1, "0");
        assertEquals("La cantidad de niveles debe estar entre 1 y 6.", mensajes.get(0));
        assertEquals(4, s[0].rangos().length);
    }

    @Test
    public void carpetaDeProyectoValida() throws Exception {
        Ctrl_Proyecto p = new Ctrl_Proyecto();
        p.asignarControlador(ctrl);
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
