/*
 * Tests for Preproceso's angles, distances and gains, sector coverage and the co-channel matrix,
 * the file filters and file lists, and Diagrama's grid snapping with zoom.
 */
package src.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

import src.Apoyo;
import src.controladores.OztNet;
import src.logica.Antenna;
import src.logica.BaseStation;
import src.logica.Red;

/** Geometry and gains of Preproceso, file filters and lists, and grid snapping. */
public class ReglasApiTest {

    @Test
    public void azimutDistanciaYElevacion() {
        Preproceso p = new Preproceso(new Red());
        // Each case is {dx, dy, azimuth}: angles run counter-clockwise from +x, so (0, 10) gives
        // 90, and the zero vector gives 0.
        int[][] casos = {{10, 0, 0}, {10, 10, 45}, {0, 10, 90}, {-10, 0, 180}, {-10, -10, 225}, {0, -10, 270}, {10, -10, 315}, {0, 0, 0}};
        for (int[] c : casos)
            assertEquals(c[0] + "," + c[1], c[2], p.calculaAzimuth(0, c[0], 0, c[1], 0));
        // Offset (10, 0) gives 0; the last argument is subtracted modulo 360, so 0 - 90 gives 270.
        assertEquals(270, p.calculaAzimuth(5, 15, 5, 5, 90));
        // A 3 by 4 offset gives 5.
        assertEquals(5.0, p.calculaDistancia(1, 4, 1, 5), 0);
        // A zero second argument gives 90 degrees rather than failing.
        assertEquals(90, p.calArcTanGrad(10, 0));
        assertEquals(18, p.calculaElevacion(100, 30, 0, 3));
        // Only the third argument differs from the line above, and it lowers the result by one
        // degree.
        assertEquals(17, p.calculaElevacion(100, 30, 90, 3));
        assertEquals(3, p.determinaTipoDist(250));
    }

    @Test
    public void coberturaPorSectoresYCocanales() {
        Red red = new Red();
        red.setTrama(10);
        // A 10-unit grid with 5×5 measuring points, so cells are numbered 0 to 24, which the
        // coverage loop checks.
        red.genPuntosMed(5, 5);
        BaseStation a = new BaseStation(25, 25, 0, red);
        BaseStation b = new BaseStation(5, 5, 0, red);
        red.addRadioBase(a);
        red.addRadioBase(b);
        for (BaseStation bs : new BaseStation[] {a, b}) {
            // Both stations share group 1 and antenna i gets subgroup i+1, so matching antennas of
            // a and b share a subgroup.
            bs.setGroup(1);
            for (int i = 0; i < 3; i++)
                bs.getAntenna(i).setSubGroup(i + 1);
        }
        red.preproceso(1, 0, 0);
        Preproceso p = new Preproceso(red);
        p.realizarCalculos();
        // cell of a is (2,2); right, up, left and down of it fall in sectors 0, 0, 1 and 2
        int[][] sectores = {{14, 0}, {22, 0}, {10, 1}, {2, 2}};
        for (int[] s : sectores) {
            Vector incidentes = (Vector) p.todasIncidentes.get(s[0]);
            assertEquals(a.getAntenna(s[1]), incidentes.get(0));
        }
        assertEquals(3, p.tipoDistanciaRBPto[0][14]);
        for (int k = 0; k < 25; k++)
            assertTrue(red.obtenerCelda(k).hasInc());
        // Antenna indices are a's 0 to 2 then b's 3 to 5; 0 and 3 share subgroup 1, 0 and 4 do
        // not, and no antenna is co-channel with itself.
        assertEquals(1, p.cocanal[0][3]);
        assertEquals(1, p.cocanal[3][0]);
        assertEquals(0, p.cocanal[0][4]);
        assertEquals(0, p.cocanal[0][0]);
    }

    @Test
    public void gananciasDelPatron() {
        Preproceso p = new Preproceso(new Red());
        // The gain pattern is loaded before determinaGain is queried.
        p.llenaGanArchivo();
        assertEquals(8, p.determinaGain(100, 0, 0));
        assertEquals(-8 - 211, p.determinaGain(200, 18, 23));
        assertEquals(6, p.determinaGain(0, 3, 1));
    }

    @Test
    public void filtrosYListasDeArchivos() throws Exception {
        FilesFilter net = new FilesFilter(OztNet.NetExt);
        // Extensions match without regard to case; a name must have text before the dot and the
        // exact extension after it.
        assertTrue(net.accept(null, "a.net"));
        assertTrue(net.accept(null, "A.NET"));
        assertFalse(net.accept(null, "a.network"));
        assertFalse(net.accept(null, ".net"));
        assertFalse(net.accept(null, "net"));
        FilesFilter img = new FilesFilter(OztNet.ImageExt);
        assertTrue(img.accept(null, "x.jpeg") && img.accept(null, "x.gif") && img.accept(null, "x.jpg"));
        assertFalse(img.accept(null, "x.pn"));
        assertFalse(img.accept(null, "x.bmp"));
        // The description lists the image extensions, comma-separated, inside quotes.
        assertEquals("\".gif,.png,.jpeg,.jpg\"", img.getDescription());

        File dir = Apoyo.carpeta();
        assertTrue(img.accept(dir));
        for (String n : new String[] {"red1Instance1.ins", "red1Instance2.ins", "otra.ins", "red1Instance1.sig"})
            new File(dir, n).createNewFile();
        // Filtered by the "red1" + instanceLimit prefix, the list holds names without extension;
        // the unfiltered loader finds all three .ins files.
        FileLoader ins = new FileLoader(dir.getPath(), OztNet.InstanceExt, "red1" + OztNet.instanceLimit);
        Set lista = new HashSet(ins.loadList());
        assertEquals(Set.of("red1Instance1", "red1Instance2"), lista);
        assertEquals(3, new FileLoader(dir.getPath(), OztNet.InstanceExt).loadList().size());
        // dropList deletes only the files of the filtered list, so otra.ins and the .sig file
        // remain.
        ins.dropList();
        assertEquals(Set.of("otra.ins", "red1Instance1.sig"), Set.of(dir.list()));
        // A folder that does not exist gives an empty list.
        assertEquals(0, new FileLoader(new File(dir, "no").getPath(), OztNet.InstanceExt).loadList().size());
    }

    @Test
    public void fijarATramaConZoom() throws Exception {
        Diagrama d = new Diagrama();
        d.asignarRed(new Red());
        d.asignarFondo(Apoyo.mapa(Apoyo.carpeta(), "m.png").getPath());
        d.asignarAnchoTrama(3);
        // With the 600x400 map and a grid width of 3, the expected zoom is 4 and the vertical
        // offset 2.
        assertEquals(4, d.obtenerZoomFactor());
        assertEquals(2, d.getOffSetY());
        int[] matriz = new int[4];
        int[] coord = d.fijarATrama(new int[] {10, 10, 5, 5}, matriz);
        // Coordinates snap to the nearest multiple of the grid width 3: 10 becomes 9 and 5 becomes
        // 6; matriz is filled through the second argument.
        assertEquals("9 9 6 6", coord[0] + " " + coord[1] + " " + coord[2] + " " + coord[3]);
        assertEquals("3 128 4 129", matriz[0] + " " + matriz[1] + " " + matriz[2] + " " + matriz[3]);
    }
}
