/*
 * Tests for the disk readers: FileDataParser on whitespace-separated number files, InstanceMgr on
 * XML instance files, Red.save leaving no files open, and FrecuenceMgr on the frequency band file.
 * Every input is written by archivo into its own new temporary folder.
 */
package src.accesoDisco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

import src.Apoyo;
import src.controladores.OztNet;

/** Number files, instances and the frequency bands as the program reads them. */
public class ReglasDiscoTest {

    /**
     * Writes the text into a new temporary folder, so tests never share a file.
     */
    private File archivo(String nombre, String texto) throws Exception {
        File f = new File(Apoyo.carpeta(), nombre);
        Files.writeString(f.toPath(), texto);
        return f;
    }

    @Test
    public void matricesYExtremos() throws Exception {
        // Three rows of two numbers; the expected extremes 90 and -5 both come from the second
        // number of a row.
        File f = archivo("s.sig", "1 20\n2 -5\n3 90\n");
        FileDataParser columna = new FileDataParser(f.getPath(), 1);
        assertArrayEquals(new int[] {2, -5}, columna.toIntMatrix()[1]);
        assertEquals(90, columna.getMaxInt());
        assertEquals(-5, columna.getMinInt());
        FileDataParser todos = new FileDataParser(f.getPath());
        assertEquals(3, todos.toDoubleMatrix().length);
        assertEquals(90, todos.getMaxDouble(), 0);
        assertEquals(-5, todos.getMinDouble(), 0);
        // Six numbers in all: three rows of two.
        assertEquals(6, todos.toIntArray().length);
        // An empty file yields no tokens; the +1 turns that into a check against 1.
        assertEquals(1, new FileDataParser(archivo("v.txt", "").getPath()).toStringTokenArray().length + 1);
        // Four text lines but two rows expected, so blank lines are not counted; both values are
        // negative, and the larger is -40.
        FileDataParser negativos = new FileDataParser(archivo("n.sig", "1 -70\n\n2 -40\n\n").getPath(), 1);
        assertEquals(2, negativos.toIntMatrix().length);
        assertEquals(-40, negativos.getMaxInt());
        FileDataParser negativosDouble = new FileDataParser(archivo("d.sig", "-7.5 -4\n").getPath());
        negativosDouble.toDoubleMatrix();
        assertEquals(-4, negativosDouble.getMaxDouble(), 0);
        try {
            // The path does not exist; the constructor or the read must throw
            // FileNotFoundException.
            new FileDataParser(f.getPath() + "x").toIntMatrix();
            throw new AssertionError("missing file read");
        } catch (FileNotFoundException e) {
        }
    }

    @Test
    public void instanciaDesdeXml() throws Exception {
        // sec is 3 and the station has three antennas: bsResult row 0 holds trafico and
        // probBloqueo, and instanceConf row 1 holds the second antenna's tilt, azimut and
        // potencia.
        File f = archivo("r.ins", "<red nombre=\"r\" sec=\"3\" cobertura=\"75\">"
                + "<estacionBase trafico=\"4\" probBloqueo=\"2\"><antena tilt=\"1\" azimut=\"2\" potencia=\"3\"/>"
                + "<antena tilt=\"4\" azimut=\"5\" potencia=\"6\"/><antena tilt=\"7\" azimut=\"8\" potencia=\"9\"/>"
                + "</estacionBase></red>");
        Instance i = new InstanceMgr(f.getParent() + OztNet.fileSeparator).load("r.ins");
        assertEquals("r 3 75", i.name() + " " + i.sec() + " " + i.cob());
        assertArrayEquals(new double[] {4, 2}, i.bsResult()[0], 0);
        assertArrayEquals(new int[] {4, 5, 6}, i.instanceConf()[1]);
        // With sec 6 and two stations, antennas are flattened in order: row = station × 6 +
        // antenna, so row 6 is station 1's first antenna, {1, 0, 9}.
        StringBuilder seis = new StringBuilder("<red nombre=\"r\" sec=\"6\" cobertura=\"75\">");
        for (int b = 0; b < 2; b++) {
            seis.append("<estacionBase trafico=\"1.5\" probBloqueo=\"0.02\">");
            for (int a = 0; a < 6; a++)
                seis.append("<antena tilt=\"" + b + "\" azimut=\"" + a + "\" potencia=\"9\"/>");
            seis.append("</estacionBase>");
        }
        File sf = archivo("s.ins", seis + "</red>");
        Instance s = new InstanceMgr(sf.getParent() + OztNet.fileSeparator).load("s.ins");
        assertArrayEquals(new double[] {1.5, 0.02}, s.bsResult()[1], 0);
        assertArrayEquals(new int[] {1, 0, 9}, s.instanceConf()[6]);
    }

    @Test
    public void redesGuardadasSinArchivosAbiertos() throws Exception {
        String f = new File(Apoyo.carpeta(), "r.net").getPath();
        // Counts this process's open descriptors through /proc/self/fd; if each of the ten saves
        // kept its file open the count would grow by at least ten.
        int abiertos = new File("/proc/self/fd").list().length;
        for (int k = 0; k < 10; k++)
            new src.logica.Red().save("r", f, false);
        assertTrue(new File("/proc/self/fd").list().length < abiertos + 10);
    }

    @Test
    public void bandasDeFrecuencia() throws Exception {
        String[][] bandas = new FrecuenceMgr(OztNet.frecFile).load();
        assertArrayEquals(new String[] {"GSM 900", "1", "124"}, bandas[0]);
        // The expected 123 is the band's 124 minus 1.
        assertEquals(123, ((src.logica.Frecuencia) src.logica.Frecuencia.loadList(OztNet.frecFile).get(0)).portadoras());
    }
}
