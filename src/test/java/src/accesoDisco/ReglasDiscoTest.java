package src.accesoDisco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

import src.Apoyo;
import src.controladores.OztNet;

/** Number files, instances and the frequency bands as the program reads them. */
public class ReglasDiscoTest {

    private File archivo(String nombre, String texto) throws Exception {
        File f = new File(Apoyo.carpeta(), nombre);
        Files.writeString(f.toPath(), texto);
        return f;
    }

    @Test
    public void matricesYExtremos() throws Exception {
        File f = archivo("s.sig", "1 20\n2 -5\n3 90\n");
        FileDataParser columna = new FileDataParser(f.getPath(), 1);
        assertArrayEquals(new int[] {2, -5}, columna.toIntMatrix()[1]);
        assertEquals(90, columna.getMaxInt());
        assertEquals(-5, columna.getMinInt());
        FileDataParser todos = new FileDataParser(f.getPath());
        assertEquals(3, todos.toDoubleMatrix().length);
        assertEquals(90, todos.getMaxDouble(), 0);
        assertEquals(-5, todos.getMinDouble(), 0);
        assertEquals(6, todos.toIntArray().length);
        assertEquals(1, new FileDataParser(archivo("v.txt", "").getPath()).toStringTokenArray().length + 1);
        try {
            new FileDataParser(f.getPath() + "x").toIntMatrix();
            throw new AssertionError("missing file read");
        } catch (FileNotFoundException e) {
        }
    }

    @Test
    public void instanciaDesdeXml() throws Exception {
        File f = archivo("r.ins", "<red nombre=\"r\" sec=\"3\" cobertura=\"75\">"
                + "<estacionBase trafico=\"4\" probBloqueo=\"2\"><antena tilt=\"1\" azimut=\"2\" potencia=\"3\"/>"
                + "<antena tilt=\"4\" azimut=\"5\" potencia=\"6\"/><antena tilt=\"7\" azimut=\"8\" potencia=\"9\"/>"
                + "</estacionBase></red>");
        Instance i = new InstanceMgr(f.getParent() + OztNet.fileSeparator).load("r.ins");
        assertEquals("r 3 75", i.name() + " " + i.sec() + " " + i.cob());
        assertArrayEquals(new int[] {4, 2}, i.bsResult()[0]);
        assertArrayEquals(new int[] {4, 5, 6}, i.instanceConf()[1]);
        File mal = archivo("m.ins", "<red nombre=\"r\" sec=\"3\" cobertura=\"75\">"
                + "<estacionBase trafico=\"4\" probBloqueo=\"0.02\"/></red>");
        try {
            new InstanceMgr(mal.getParent() + OztNet.fileSeparator).load("m.ins");
            throw new AssertionError("decimal blocking accepted");
        } catch (NumberFormatException e) {
        }
    }

    @Test
    public void bandasDeFrecuencia() throws Exception {
        String[][] bandas = new FrecuenceMgr(OztNet.frecFile).load();
        assertArrayEquals(new String[] {"GSM 900", "1", "124"}, bandas[0]);
        assertEquals(123, ((src.logica.Frecuencia) src.logica.Frecuencia.loadList(OztNet.frecFile).get(0)).portadoras());
    }
}
