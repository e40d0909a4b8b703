/*
 * Exercises three table models bound to real JTables, each filled with Ejemplo's sample rows. Each
 * test reads cells through the table's own renderers, so number formats, marks and colours are
 * checked as drawn. It edits cells through a double click, new text and an Enter action. Every
 * body runs inside enEdt, so Swing work happens on the event thread and a failed assertion still
 * reaches JUnit. The helpers fila and edita turn a row into one comparable string and report
 * whether an edit was accepted.
 */
package tortalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import tortalin.DeprecatedPacks.EntradaBusquedaTableModel;
import tortalin.DeprecatedPacks.EntradaTableModel;
import xCore.Inventario;

/**
 * Each table model bound to a JTable and filled as Ejemplo does, read through the
 * table's renderer and edited as a double click and Enter do.
 */
class TablasTest {

    @Test
    void ventasMuestraLasMarcasYUnaEdicionRecalculaFilaYTotal() throws Throwable {
        enEdt(() -> {
            JTable t = new JTable();
            jVentasTableModel m = new jVentasTableModel(t);
            m.listaSet(Ejemplo.ventas());
            assertEquals("Matriz|Tortilla de maíz|Abarrotes|22.00|1.250|27.50", fila(t, 0));
            assertEquals("Matriz|Refresco cola 600ml|Abarrotes|(M) 15.00|6.00|90.00", fila(t, 1));
            assertEquals("Matriz|Jabón de barra|Abarrotes|(L) 30.00|2.00|60.00", fila(t, 2));
            // The sum of the three row totals: 27.50 + 90.00 + 60.00 = 177.5.
            assertEquals(177.5, m.listaVentaTotal());

            assertTrue(edita(t, 2, 4, "5"));
            // Quantity 5 at 30.00 gives 150.00, and the total becomes 27.50 + 90.00 + 150.00 =
            // 267.5.
            assertEquals("Matriz|Jabón de barra|Abarrotes|(L) 30.00|5.00|150.00", fila(t, 2));
            assertEquals(267.5, m.listaVentaTotal());

            m.listaRemove(0);
            assertEquals(2, t.getRowCount());
            // Removing row 0 drops its 27.50, leaving 90.00 + 150.00 = 240.
            assertEquals(240, m.listaVentaTotal());
            m.listaNew();
            assertEquals(0, t.getRowCount());
            assertEquals(0, m.listaVentaTotal());
        });
    }

    @Test
    void ventasPrecioYTotalEditados() throws Throwable {
        enEdt(() -> {
            JTable t = new JTable();
            jVentasTableModel m = new jVentasTableModel(t);
            m.listaSet(Ejemplo.ventas());
            // The stored public price drops the mark; a total gives back the agranel quantity or
            // the unit price of the others.
            assertTrue(edita(t, 1, 3, "18"));
            assertEquals("Matriz|Refresco cola 600ml|Abarrotes|18.00|6.00|108.00", fila(t, 1));
            assertTrue(edita(t, 0, 5, "44"));
            // Total 44 at price 22.00 on the agranel row gives back a quantity of 2.000.
            assertEquals("Matriz|Tortilla de maíz|Abarrotes|22.00|2.000|44.00", fila(t, 0));
            assertTrue(edita(t, 2, 5, "50"));
            // Total 50 over 2 units gives price 25.00, and this row's (L) mark stays.
            assertEquals("Matriz|Jabón de barra|Abarrotes|(L) 25.00|2.00|50.00", fila(t, 2));
            // The new total is 44 + 108 + 50 = 202.
            assertEquals(202, m.listaVentaTotal());
        });
    }

    @Test
    void ventasRechazaNegativoTextoYClicSencillo() throws Throwable {
        enEdt(() -> {
            JTable t = new JTable();
            jVentasTableModel m = new jVentasTableModel(t);
            m.listaSet(Ejemplo.ventas());
            // A click count of 1 must not open the editor; only the double click used by edita
            // does.
            assertFalse(t.editCellAt(0, 4, new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false)));
            for (String malo : new String[] { "-1", "abc" }) {
                assertFalse(edita(t, 0, 4, malo));
                // A rejected value leaves the editor open, so it is cancelled before the next try.
                t.removeEditor();
            }
            assertEquals("Matriz|Tortilla de maíz|Abarrotes|22.00|1.250|27.50", fila(t, 0));
            assertEquals(177.5, m.listaVentaTotal());
        });
    }

    @Test
    void entradaRecalculaTotalesYDevuelveElCosto() throws Throwable {
        enEdt(() -> {
            JTable t = new JTable();
            EntradaTableModel m = new EntradaTableModel(t);
            for (Inventario i : Ejemplo.entradas()) {
                m.listaAdd(i);
            }
            assertEquals("Matriz|400|Aceite 1L|45.00|38.00|12.00|456.00", fila(t, 0));
            // Row 1 contributes 270, since 456 + 270 = 726.
            assertEquals(726, m.listaEntradaTotal());

            assertTrue(edita(t, 0, 4, "40"));
            assertEquals("Matriz|400|Aceite 1L|45.00|40.00|12.00|480.00", fila(t, 0));
            assertTrue(edita(t, 0, 5, "10"));
            // Quantity 10 at cost 40.00 gives 400.00.
            assertEquals("Matriz|400|Aceite 1L|45.00|40.00|10.00|400.00", fila(t, 0));
            assertTrue(edita(t, 1, 6, "300"));
            // Total 300 over quantity 10 gives back a cost of 30.00.
            assertEquals("Matriz|500|Azúcar 1kg|25.00|30.00|10.00|300.00", fila(t, 1));
            // After these edits the total is 400 + 300 = 700.
            assertEquals(700, m.listaEntradaTotal());

            m.listaRemove(0);
            assertEquals(300, m.listaEntradaTotal());
            m.listaNew();
            assertEquals(0, t.getRowCount());
        });
    }

    @Test
    void entradaColoreaAlertasYRechazaCeroYTexto() throws Throwable {
        enEdt(() -> {
            JTable t = new JTable();
            EntradaTableModel m = new EntradaTableModel(t);
            m.listaSet(Ejemplo.entradas());
            m.listaAdd(Ejemplo.entrada(Ejemplo.fila("600", "Sal", 0, 12, 10), 0, 3, null));
            Color alerta = new Color(204, 0, 255);
            // Row 1 sells under its cost; row 2 has a zero cost and total.
            assertEquals(Color.BLACK, color(t, 0, 3));
            // Azúcar sells at 25.00 under its cost of 27.00, so its price and cost cells take the
            // alert colour.
            assertEquals(alerta, color(t, 1, 3));
            assertEquals(alerta, color(t, 1, 4));
            assertEquals(Color.BLACK, color(t, 1, 5));
            assertEquals(Color.RED, color(t, 2, 4));
            assertEquals(Color.BLACK, color(t, 2, 5));
            assertEquals(Color.RED, color(t, 2, 6));

            for (String malo : new String[] { "0", "diez" }) {
                assertFalse(edita(t, 0, 5, malo));
                t.removeEditor();
            }
            assertEquals("Matriz|400|Aceite 1L|45.00|38.00|12.00|456.00", fila(t, 0));
            // A fractional quantity is accepted where zero and text were not: 38.00 × 0.50 =
            // 19.00.
            assertTrue(edita(t, 0, 5, "0.5"));
            assertEquals("Matriz|400|Aceite 1L|45.00|38.00|0.50|19.00", fila(t, 0));
            // 19 from row 0 plus 270 from row 1, and nothing from the zero-total row, gives 289.
            assertEquals(289, m.listaEntradaTotal());
        });
    }

    @Test
    void busquedaMuestraCostoExistenciaYFechaSinEditar() throws Throwable {
        enEdt(() -> {
            JTable t = new JTable();
            EntradaBusquedaTableModel m = new EntradaBusquedaTableModel(t);
            m.listaSet(Ejemplo.entradas());
            assertEquals("Matriz|400|Aceite 1L|$ 38.00|12.00|01/12/26", fila(t, 0));
            assertEquals("Matriz|500|Azúcar 1kg|$ 27.00|10.00|15/12/26", fila(t, 1));
            for (int c = 0; c < 6; c++) {
                // A double click opens no editor in any of the six columns of the search model.
                assertFalse(t.editCellAt(0, c, new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 2, false)));
            }
            m.listaAdd(Ejemplo.entrada(Ejemplo.fila("600", "Sal", 0, 12, 10), 9, 3,
                    new GregorianCalendar(2027, 0, 5).getTime()));
            assertEquals("Matriz|600|Sal|$ 9.00|3.00|05/01/27", fila(t, 2));
            m.listaRemove(0);
            assertEquals("Matriz|500|Azúcar 1kg|$ 27.00|10.00|15/12/26", fila(t, 0));
            m.listaNew();
            assertEquals(0, t.getRowCount());
        });
    }

    static String texto(JTable t, int fila, int col) {
        // prepareRenderer applies the model's renderer for this exact cell, so the text matches
        // what the table paints; this assumes every renderer is a JLabel.
        return ((JLabel) t.prepareRenderer(t.getCellRenderer(fila, col), fila, col)).getText();
    }

    static Color color(JTable t, int fila, int col) {
        // The foreground is read after prepareRenderer, which is where per-cell alert colours are
        // set.
        return t.prepareRenderer(t.getCellRenderer(fila, col), fila, col).getForeground();
    }

    /** A row as its cells are drawn, joined by "|". */
    static String fila(JTable t, int fila) {
        StringBuilder sb = new StringBuilder(texto(t, fila, 0));
        for (int c = 1; c < t.getColumnCount(); c++) {
            sb.append('|').append(texto(t, fila, c));
        }
        return sb.toString();
    }

    /** Double click, text, Enter; true when the edit was taken and the editor closed. */
    static boolean edita(JTable t, int fila, int col, String texto) {
        // A click count of 2 is what opens the editor; the assertion fails the test at once if the
        // cell is not editable.
        assertTrue(t.editCellAt(fila, col, new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 2, false)));
        JTextField editor = (JTextField) t.getEditorComponent();
        editor.setText(texto);
        // Firing the text field's action works as Enter does, asking the editor to stop. A value
        // the editor refuses keeps the table in editing state, so the return is false.
        editor.postActionEvent();
        return !t.isEditing();
    }

    static void enEdt(Executable cuerpo) throws Throwable {
        Throwable[] error = new Throwable[1];
        // invokeAndWait blocks the test thread until the body has run on the event dispatch
        // thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                cuerpo.execute();
            } catch (Throwable e) {
                // The throwable is kept here rather than left to escape, because invokeAndWait
                // would wrap it in an InvocationTargetException.
                error[0] = e;
            }
        });
        if (error[0] != null) {
            // Rethrown as is on the test thread, so JUnit reports the original assertion failure.
            throw error[0];
        }
    }
}
